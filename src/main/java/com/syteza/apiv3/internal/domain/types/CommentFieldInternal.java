/*
 * Enumerates two comment field names: attachmentIds and metadata.
 */
package com.syteza.apiv3.internal.domain.types;

public enum CommentFieldInternal {
    attachmentIds,
    metadata,
}

/*
 * Defines two attachment field names as enum constants: topicInfo and reviewIds.
 */
package com.syteza.apiv3.internal.domain.types;

public enum AttachmentFieldsInternal {
    topicInfo, reviewIds
}

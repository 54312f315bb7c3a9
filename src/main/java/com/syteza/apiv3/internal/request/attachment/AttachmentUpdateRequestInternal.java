/*
 * Declares an attachment update request that returns an Attachment and adds no options.
 */
package com.syteza.apiv3.internal.request.attachment;

import com.syteza.apiv3.client.request.SytezaRequest;
import com.syteza.apiv3.internal.domain.Attachment;

public interface AttachmentUpdateRequestInternal extends SytezaRequest<Attachment> {
}

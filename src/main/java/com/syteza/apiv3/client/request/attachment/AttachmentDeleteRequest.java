package com.syteza.apiv3.client.request.attachment;

import com.syteza.apiv3.client.domain.Attachment;
import com.syteza.apiv3.client.request.SytezaRequest;

/**
 * Deletes one attachment; the reply holds the deleted attachment.
 */
public interface AttachmentDeleteRequest extends SytezaRequest<Attachment> {
}

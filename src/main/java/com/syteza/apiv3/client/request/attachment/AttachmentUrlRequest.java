package com.syteza.apiv3.client.request.attachment;

import com.syteza.apiv3.client.domain.AttachmentUrl;
import com.syteza.apiv3.client.request.SytezaRequest;

/**
 * Asks for a download URL of an attachment.
 */
public interface AttachmentUrlRequest extends SytezaRequest<AttachmentUrl> {
}

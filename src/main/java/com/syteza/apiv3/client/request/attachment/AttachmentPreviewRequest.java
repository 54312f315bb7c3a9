package com.syteza.apiv3.client.request.attachment;

import com.syteza.apiv3.client.domain.types.PreviewSize;
import com.syteza.apiv3.client.request.SytezaRequest;

import java.io.InputStream;

/**
 * Fetches a preview image of an attachment as a stream.
 */
public interface AttachmentPreviewRequest extends SytezaRequest<InputStream> {

    AttachmentPreviewRequest withSize(PreviewSize size);

    AttachmentPreviewRequest withName(String name);
}

package com.syteza.apiv3.client.request.attachment;

import com.syteza.apiv3.client.domain.Attachment;
import com.syteza.apiv3.client.request.SytezaRequest;
import com.syteza.apiv3.client.request.utils.InputStreamSource;

import java.io.File;

/**
 * Replaces an attachment's content from a URL, a file or a stream.
 */
public interface AttachmentUpdateRequest extends SytezaRequest<Attachment> {

    AttachmentUpdateRequest asXHR(boolean asXHR);

    AttachmentUpdateRequest fromUrl(String url);

    AttachmentUpdateRequest fromFile(File file);

    AttachmentUpdateRequest fromStream(InputStreamSource inputStream, String fileName);
}

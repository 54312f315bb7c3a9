package com.syteza.apiv3.client.request.attachment;

import com.syteza.apiv3.client.request.SytezaRequest;

import java.io.InputStream;

/**
 * Downloads an attachment's content as a stream.
 */
public interface AttachmentDownloadRequest extends SytezaRequest<InputStream> {

    /**
     * File name put after the download path segment.
     */
    AttachmentDownloadRequest withName(String name);
}

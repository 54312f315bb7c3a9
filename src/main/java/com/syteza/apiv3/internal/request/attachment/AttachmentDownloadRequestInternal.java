/*
 * Declares a download request that yields an InputStream and is configured with an attachment
 * access token and a name.
 */
package com.syteza.apiv3.internal.request.attachment;

import com.syteza.apiv3.client.request.SytezaRequest;

import java.io.InputStream;

public interface AttachmentDownloadRequestInternal extends SytezaRequest<InputStream> {

    AttachmentDownloadRequestInternal withAttachmentAccessToken(String accessToken);
    AttachmentDownloadRequestInternal withName(String name);
}

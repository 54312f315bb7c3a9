/*
 * Wraps a public attachment download request so internal callers can also pass an attachment
 * access token, with the response read as an InputStream. withName forwards to the wrapped
 * request, while the token is kept here and added as a header only after the wrapped request has
 * prepared the builder.
 */
package com.syteza.apiv3.internal.impl.request.attachment;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.impl.request.SytezaRequestImpl;
import com.syteza.apiv3.client.impl.request.attachment.AttachmentDownloadRequestImpl;
import com.syteza.apiv3.internal.impl.request.SytezaInternalRequestImpl;
import com.syteza.apiv3.internal.request.attachment.AttachmentDownloadRequestInternal;

import java.io.InputStream;

public class AttachmentDownloadRequestInternalImpl extends SytezaInternalRequestImpl<InputStream> implements AttachmentDownloadRequestInternal {
    private String attachmentToken;
    private final AttachmentDownloadRequestImpl impl;

    public AttachmentDownloadRequestInternalImpl(SytezaClient client, AttachmentDownloadRequestImpl impl) {
        super(client, InputStream.class);
        this.impl = impl;
    }

    @Override
    public AttachmentDownloadRequestInternal withName(String name) {
        impl.withName(name);
        return this;
    }

    @Override
    public AttachmentDownloadRequestInternal withAttachmentAccessToken(String attachmentToken) {
        this.attachmentToken = attachmentToken;
        return this;
    }

    @Override
    protected void prepare(SytezaRequestImpl.HttpRequestBuilder builder) {
        impl.prepare(builder);
        // The header is skipped when no token was set, so a download without
        // withAttachmentAccessToken sends only what the wrapped request builds.
        if (attachmentToken != null) {
            builder.addHeader("X-Attachment-Access-Token", attachmentToken);
        }
    }
}

/*
 * Fetches a preview as an InputStream for the url given at construction, combining a GET on the
 * preview entity with whatever the wrapped public preview request adds.
 */
package com.syteza.apiv3.internal.impl.request.attachment;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.impl.request.SytezaRequestImpl;
import com.syteza.apiv3.client.impl.request.attachment.AttachmentPreviewRequestImpl;
import com.syteza.apiv3.internal.impl.request.SytezaInternalRequestImpl;
import com.syteza.apiv3.internal.request.attachment.AttachmentPreviewRequestInternal;

import java.io.InputStream;

public class AttachmentPreviewRequestInternalImpl extends SytezaInternalRequestImpl<InputStream> implements AttachmentPreviewRequestInternal {
    private final AttachmentPreviewRequestImpl impl;
    private final String url;

    public AttachmentPreviewRequestInternalImpl(SytezaClient client, AttachmentPreviewRequestImpl impl, String url) {
        super(client, InputStream.class);
        this.impl = impl;
        this.url = url;
    }

    @Override
    protected void prepare(SytezaRequestImpl.HttpRequestBuilder builder) {
        // The method and path are set before the wrapped request runs, and the url parameter is
        // appended last, after that request's own additions.
        builder.GET().setUrl(SytezaRequestImpl.Entity.preview);
        impl.prepare(builder);
        builder.appendParamIfNotEmpty("url", url);
    }
}

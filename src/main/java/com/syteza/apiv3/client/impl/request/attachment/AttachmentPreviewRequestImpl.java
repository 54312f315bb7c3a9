/*
 * Builds a GET for an attachment preview returned as an InputStream. It has an optional size query
 * parameter and an optional name placed after the preview segment.
 */
package com.syteza.apiv3.client.impl.request.attachment;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.SytezaException;
import com.syteza.apiv3.client.domain.ids.IdOfAttachment;
import com.syteza.apiv3.client.domain.types.PreviewSize;
import com.syteza.apiv3.client.impl.request.SytezaRequestImpl;
import com.syteza.apiv3.client.request.attachment.AttachmentPreviewRequest;

import java.io.InputStream;

public class AttachmentPreviewRequestImpl extends SytezaRequestImpl<InputStream> implements AttachmentPreviewRequest {

    private String name;
    private PreviewSize size;
    private IdOfAttachment attachmentId;


    public AttachmentPreviewRequestImpl(SytezaClient client, IdOfAttachment id) {
        super(client, InputStream.class);
        this.attachmentId = id;
    }
    /**
     * Leaves the attachment id null. In that case prepare sets only the method and the size
     * parameter, not the path.
     */
    public AttachmentPreviewRequestImpl(SytezaClient client) {
        super(client, InputStream.class);
    }

    @Override
    public void prepare(HttpRequestBuilder builder) throws SytezaException {
        // The size parameter is added only when withSize was given a non-null value.
        builder.GET().addParamIfNotNull("size", size);
        if (attachmentId != null) {
            builder.setUrl(Entity.attachments, attachmentId, Entity.preview, name);
        }
    }

    public AttachmentPreviewRequest withName(String name) {
        this.name = name;
        return this;
    }

    @Override
    public AttachmentPreviewRequest withSize(PreviewSize size) {
        this.size = size;
        return this;
    }

}

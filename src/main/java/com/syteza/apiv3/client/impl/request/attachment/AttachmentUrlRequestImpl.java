/*
 * Builds a GET for an attachment's URL record, returned as an AttachmentUrl. The path is the
 * attachments segment, the id given at construction and the url segment.
 */
package com.syteza.apiv3.client.impl.request.attachment;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.SytezaException;
import com.syteza.apiv3.client.domain.AttachmentUrl;
import com.syteza.apiv3.client.domain.ids.IdOfAttachment;
import com.syteza.apiv3.client.impl.request.SytezaRequestImpl;
import com.syteza.apiv3.client.request.attachment.AttachmentUrlRequest;

public class AttachmentUrlRequestImpl extends SytezaRequestImpl<AttachmentUrl> implements AttachmentUrlRequest {

    private final IdOfAttachment attachmentId;

    public AttachmentUrlRequestImpl(SytezaClient client, IdOfAttachment attachmentId) {
        super(client, AttachmentUrl.class);
        this.attachmentId = attachmentId;
    }

    /**
     * Takes no query parameters or body, so only the fixed attachment id changes the path.
     */
    @Override
    protected void prepare(HttpRequestBuilder builder) throws SytezaException {
        builder.GET()
               .setUrl(Entity.attachments, attachmentId, Entity.url);
    }

}

/*
 * Builds an HTTP DELETE for one attachment, addressed by the id fixed at construction, with
 * Attachment as the result type given to the base request class.
 */
package com.syteza.apiv3.client.impl.request.attachment;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.domain.Attachment;
import com.syteza.apiv3.client.domain.ids.IdOfAttachment;
import com.syteza.apiv3.client.impl.request.SytezaRequestImpl;
import com.syteza.apiv3.client.request.attachment.AttachmentDeleteRequest;

public class AttachmentDeleteRequestImpl extends SytezaRequestImpl<Attachment> implements AttachmentDeleteRequest {

    private final IdOfAttachment attachmentId;

    public AttachmentDeleteRequestImpl(SytezaClient client, IdOfAttachment attachmentId) {
        super(client, Attachment.class);
        this.attachmentId = attachmentId;

    }

    /**
     * The path is the attachments segment followed by the attachment id. No body or query
     * parameter is added.
     */
    @Override
    protected void prepare(HttpRequestBuilder builder){
        builder.DELETE()
               .setUrl(Entity.attachments, attachmentId);
    }

}

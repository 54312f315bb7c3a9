/*
 * Builds a GET that returns an attachment's content as an InputStream. The path is made of the
 * attachments segment, the fixed attachment id, the download segment and an optional name.
 */
package com.syteza.apiv3.client.impl.request.attachment;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.SytezaException;
import com.syteza.apiv3.client.domain.ids.IdOfAttachment;
import com.syteza.apiv3.client.impl.request.SytezaRequestImpl;
import com.syteza.apiv3.client.request.attachment.AttachmentDownloadRequest;

import java.io.InputStream;

public class AttachmentDownloadRequestImpl extends SytezaRequestImpl<InputStream> implements AttachmentDownloadRequest {

    private final IdOfAttachment attachmentId;
    /**
     * Set only through withName and used as the last path segment.
     */
    private String name;

    public AttachmentDownloadRequestImpl(SytezaClient client, IdOfAttachment attachmentId){
        super(client, InputStream.class);
        this.attachmentId = attachmentId;
    }

    @Override
    public void prepare(HttpRequestBuilder builder) throws SytezaException {
        builder.GET()
               .setUrl(Entity.attachments, attachmentId, Entity.download, name);
    }

    /**
     * Returns this so calls can chain. It must be called before prepare runs for the name to be
     * part of the URL.
     */
    public AttachmentDownloadRequest withName(String name){
        this.name = name;
        return this;
    }
}

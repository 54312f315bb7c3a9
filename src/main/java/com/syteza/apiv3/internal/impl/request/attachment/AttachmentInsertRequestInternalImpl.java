/*
 * Creates an attachment under a chosen account: the wrapped public attachment insert request
 * prepares the builder, and then the URL is set from the accounts entity, the account id and the
 * attachments entity.
 */
package com.syteza.apiv3.internal.impl.request.attachment;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.domain.ids.IdOfAccount;
import com.syteza.apiv3.client.impl.request.SytezaRequestImpl;
import com.syteza.apiv3.client.impl.request.attachment.AttachmentInsertRequestImpl;
import com.syteza.apiv3.internal.domain.Attachment;
import com.syteza.apiv3.internal.impl.request.SytezaInternalRequestImpl;
import com.syteza.apiv3.internal.request.attachment.AttachmentInsertRequestInternal;

public class AttachmentInsertRequestInternalImpl extends SytezaInternalRequestImpl<Attachment> implements AttachmentInsertRequestInternal {
    private IdOfAccount accountId;
    private final AttachmentInsertRequestImpl standard;

    public AttachmentInsertRequestInternalImpl(SytezaClient client, AttachmentInsertRequestImpl standard) {
        super(client, Attachment.class);
        this.standard = standard;
    }

    @Override
    public AttachmentInsertRequestInternal inAccount(IdOfAccount id) {
        this.accountId = id;
        return this;
    }

    @Override
    protected void prepare(SytezaRequestImpl.HttpRequestBuilder builder) {
        this.standard.prepare(builder);
        // This runs after the wrapped request has prepared the builder, so within prepare this
        // account-scoped URL is the last one set; accountId stays null unless inAccount was called
        // first.
        builder.setUrl(SytezaRequestImpl.Entity.accounts, accountId, SytezaRequestImpl.Entity.attachments);
    }
}

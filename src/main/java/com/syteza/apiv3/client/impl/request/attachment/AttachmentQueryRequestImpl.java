/*
 * Builds a GET that fetches attachments in one scope, chosen in this order: folder, task, single
 * attachment id, then account. Optional filters for versions, a created-date range and URL
 * inclusion become query parameters, each only when set. inFolder and inTask clear each other.
 * byId and inAccount leave other scopes in place, so a folder or task set earlier still takes
 * precedence.
 */
package com.syteza.apiv3.client.impl.request.attachment;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.SytezaException;
import com.syteza.apiv3.client.domain.Attachment;
import com.syteza.apiv3.client.domain.ids.IdOfAccount;
import com.syteza.apiv3.client.domain.ids.IdOfAttachment;
import com.syteza.apiv3.client.domain.ids.IdOfFolder;
import com.syteza.apiv3.client.domain.ids.IdOfTask;
import com.syteza.apiv3.client.domain.types.InstantRange;
import com.syteza.apiv3.client.impl.request.SytezaRequestImpl;
import com.syteza.apiv3.client.request.attachment.AttachmentQueryRequest;

public class AttachmentQueryRequestImpl extends SytezaRequestImpl<Attachment> implements AttachmentQueryRequest {

    private IdOfAttachment attachmentId;

    private IdOfFolder folderId;
    private IdOfTask taskId;

    private IdOfAccount accountId;
    /**
     * These Boolean wrappers stay null until withVersions or withUrls sets them to true. An
     * untouched filter therefore sends no parameter at all.
     */
    private Boolean versions;
    private InstantRange createdDate;
    private Boolean withUrls;

    public AttachmentQueryRequestImpl(SytezaClient client) {
        super(client, Attachment.class);
    }

    @Override
    public void prepare(HttpRequestBuilder builder) throws SytezaException {
        // The parameters are added before the scope is chosen, so they apply to whichever path is
        // built.
        builder.addParamIfNotNull("versions", versions)
               .addParamIfNotNull("createdDate", createdDate)
               .addParamIfNotNull("withUrls",withUrls);

        // Example of the order: after inAccount(a) then byId(x), the path is the attachments
        // segment plus x, because the id branch is tested before the account branch.
        if (folderId != null) {
            builder.GET()
                   .setUrl(Entity.folders, folderId, Entity.attachments);
        } else if (taskId != null) {
            builder.GET()
                   .setUrl(Entity.tasks, taskId, Entity.attachments);
        } else if (attachmentId != null) {
            builder.GET()
                   .setUrl(Entity.attachments, attachmentId);
        } else if (accountId != null) {
            builder.GET()
                   .setUrl(Entity.accounts, accountId, Entity.attachments);
        }
    }

    @Override
    public AttachmentQueryRequest inFolder(IdOfFolder folderId) {
        this.folderId = folderId;
        this.taskId = null;
        return this;
    }

    @Override
    public AttachmentQueryRequest inTask(IdOfTask taskId) {
        this.taskId = taskId;
        this.folderId = null;
        return this;
    }

    @Override
    public AttachmentQueryRequest byId(IdOfAttachment id) {
        this.attachmentId = id;
        return this;
    }

    @Override
    public AttachmentQueryRequest inAccount(IdOfAccount accountId) {
        this.accountId = accountId;
        return this;
    }

    @Override
    public AttachmentQueryRequest withVersions() {
        this.versions = true;
        return this;
    }

    @Override
    public AttachmentQueryRequest withCreatedDate(InstantRange range) {
        this.createdDate = range;
        return this;
    }

    @Override
    public AttachmentQueryRequest withUrls() {
        this.withUrls = true;
        return this;
    }

}

/*
 * Builds a GET for a folder tree scoped to an account, to one folder, or to everything. inAccount
 * and inFolder each clear the other, so the last scope call wins and at most one scope is set when
 * prepare picks the URL. The deleted and fields filters are optional and are added after the URL.
 */
package com.syteza.apiv3.client.impl.request.folder;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.SytezaException;
import com.syteza.apiv3.client.domain.FolderTree;
import com.syteza.apiv3.client.domain.ids.IdOfAccount;
import com.syteza.apiv3.client.domain.ids.IdOfFolder;
import com.syteza.apiv3.client.domain.types.FolderTreeFields;
import com.syteza.apiv3.client.impl.request.SytezaRequestImpl;
import com.syteza.apiv3.client.request.folder.FolderTreeQueryRequest;

import java.util.HashSet;
import java.util.Set;

public class FolderTreeQueryRequestImpl extends SytezaRequestImpl<FolderTree> implements FolderTreeQueryRequest {

    private IdOfAccount accountId;
    private IdOfFolder folderId;
    /**
     * Boxed so it stays null until isDeleted is called, keeping "not asked" distinct from false.
     */
    private Boolean deleted;
    private Set<FolderTreeFields> fields;

    public FolderTreeQueryRequestImpl(SytezaClient sytezaClient) {
        super(sytezaClient, FolderTree.class);
    }

    @Override
    public FolderTreeQueryRequest inAccount(IdOfAccount accountId) {
        this.accountId = accountId;
        this.folderId = null;
        return this;
    }

    @Override
    public FolderTreeQueryRequest inFolder(IdOfFolder folderId) {
        this.folderId = folderId;
        this.accountId = null;
        return this;
    }

    @Override
    public FolderTreeQueryRequest isDeleted(boolean deleted) {
        this.deleted = deleted;
        return this;
    }

    @Override
    public FolderTreeQueryRequest withFields(Set<FolderTreeFields> fields) {
        // Created on first use and merged on later calls, so fields accumulate; a null argument
        // throws from addAll.
        if (this.fields == null) {
            this.fields = new HashSet<FolderTreeFields>();
        }
        this.fields.addAll(fields);
        return this;
    }

    @Override
    public void prepare(HttpRequestBuilder builder) throws SytezaException {
        builder.GET();

        if (accountId != null) {
            builder.setUrl(Entity.accounts, accountId, Entity.folders);
        } else if (folderId != null) {
            builder.setUrl(Entity.folders, folderId, Entity.folders);
        } else {
            // With no scope set, the plain folders collection is queried.
            builder.setUrl(Entity.folders);
        }

        builder.addParamIfNotNull("deleted", deleted)
                .addParamIfNotNull("fields", fields);
    }
}

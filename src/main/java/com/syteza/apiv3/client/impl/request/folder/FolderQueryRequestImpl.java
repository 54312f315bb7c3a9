/*
 * Builds a GET that lists folders, narrowed by explicit ids, by a containing folder or by an
 * account, with optional filters on top. The fluent methods only record choices. prepare adds the
 * filter parameters and then picks one URL by a fixed precedence, so a later scope call does not
 * cancel an earlier one. byId and byIds also clear the descendants default, which makes the
 * outcome of withDescendants depend on call order.
 */
package com.syteza.apiv3.client.impl.request.folder;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.SytezaException;
import com.syteza.apiv3.client.domain.Folder;
import com.syteza.apiv3.client.domain.ids.IdOfAccount;
import com.syteza.apiv3.client.domain.ids.IdOfFolder;
import com.syteza.apiv3.client.domain.types.CustomField;
import com.syteza.apiv3.client.domain.types.FolderFields;
import com.syteza.apiv3.client.domain.types.InstantRange;
import com.syteza.apiv3.client.domain.types.MetadataEntry;
import com.syteza.apiv3.client.impl.request.SytezaRequestImpl;
import com.syteza.apiv3.client.request.folder.FolderQueryRequest;

import java.util.HashSet;
import java.util.Set;

public class FolderQueryRequestImpl extends SytezaRequestImpl<Folder> implements FolderQueryRequest {

    private Set<IdOfFolder> folderIds;
    private IdOfFolder folderId;
    private IdOfAccount accountId;
    /**
     * Starts as false so a plain query carries an explicit false; byId and byIds reset it to null.
     */
    private Boolean descendants = false;
    private MetadataEntry metadataFilter;
    private Boolean deleted; // null, false or true
    private Set<FolderFields> fields;
    private String permalink;
    private CustomField customField;
    private InstantRange updatedDate;
    private Boolean project;

    public FolderQueryRequestImpl(SytezaClient sytezaClient) {
        super(sytezaClient, Folder.class);
    }

    @Override
    public void prepare(HttpRequestBuilder builder) throws SytezaException {
        builder.GET()
                .addParamIfNotEmpty("fields", fields)
                .addParamIfNotNull("metadata", metadataFilter)
                .addParamIfNotNull("descendants", descendants)
                .addParamIfNotNull("permalink", permalink)
                .addParamIfNotNull("customField", customField)
                .addParamIfNotNull("updatedDate", updatedDate)
                .addParamIfNotNull("project", project)
                .addParamIfNotNull("deleted", deleted);

        // The precedence is ids, then folder, then account, then all folders. After inFolder(f)
        // and inAccount(a), the URL is built from f and a is ignored, and any byId or byIds call
        // overrides both.
        if (folderIds != null) {
            builder.setUrl(Entity.folders, folderIds);
        } else if (folderId != null) {
            builder.setUrl(Entity.folders, folderId, Entity.folders);
        } else if (accountId != null) {
            builder.setUrl(Entity.accounts, accountId, Entity.folders);
        } else {
            builder.setUrl(Entity.folders);
        }
    }

    @Override
    public FolderQueryRequest byId(IdOfFolder folderId) {
        // A single id becomes a one-element set that replaces any earlier ids, so byId(x) then
        // byId(y) queries only y.
        this.folderIds = new HashSet<IdOfFolder>();
        this.folderIds.add(folderId);
        // Because descendants is cleared here, withDescendants called afterwards sets it back to
        // true, while calling it before byId loses the flag.
        this.descendants = null;
        return this;
    }

    @Override
    public FolderQueryRequest byIds(Set<IdOfFolder> folderIds) {
        // Copies the caller's set, so later changes to it are not seen. An empty set is kept as it
        // is and makes isEmpty return true.
        this.folderIds = new HashSet<IdOfFolder>(folderIds);
        this.descendants = null;
        return this;
    }

    @Override
    public FolderQueryRequest inFolder(IdOfFolder folderId) {
        this.folderId = folderId;
        return this;
    }

    @Override
    public FolderQueryRequest inAccount(IdOfAccount accountId) {
        this.accountId = accountId;
        return this;
    }

    @Override
    public FolderQueryRequest withDescendants() {
        this.descendants = true;
        return this;
    }

    @Override
    public FolderQueryRequest withMetadata(MetadataEntry metadataEntry) {
        this.metadataFilter = metadataEntry;
        return this;
    }

    @Override
    public FolderQueryRequest allFields() {
        this.fields = FolderFields.ALL_FOLDER_FIELDS;
        return this;
    }

    @Override
    public FolderQueryRequest withFields(Set<FolderFields> fields) {
        // Created on first use and merged on later calls, so fields accumulate across calls and
        // duplicates collapse.
        if (this.fields == null) {
            this.fields = new HashSet<FolderFields>();
        }
        this.fields.addAll(fields);
        return this;
    }

    @Override
    public FolderQueryRequest byPermalink(String permalink) {
        this.permalink = permalink;
        return this;
    }

    @Override
    public FolderQueryRequest withCustomField(CustomField customField) {
        this.customField = customField;
        return this;
    }

    @Override
    public FolderQueryRequest withUpdatedDate(InstantRange dateRange) {
        this.updatedDate = dateRange;
        return this;
    }

    @Override
    public FolderQueryRequest hasProject(boolean project) {
        this.project = project;
        return this;
    }

    @Override
    public FolderQueryRequest isDeleted(boolean deleted) {
        this.deleted = deleted;
        return this;
    }

    @Override
    protected boolean isEmpty() {
        // True only when byIds was given an empty set; a request with no id restriction at all,
        // where folderIds is null, is not empty.
        return folderIds != null && folderIds.isEmpty();
    }
}

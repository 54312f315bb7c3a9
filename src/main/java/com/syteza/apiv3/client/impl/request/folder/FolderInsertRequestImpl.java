/*
 * Builds a POST that creates a folder, either under a parent folder or, through the deprecated
 * constructor, directly in an account. The constructor picks the URL target. The fluent methods
 * collect title, description, sharing, metadata, custom fields, custom columns and project data,
 * and prepare sends them all in one request. Title and description are cut to limits taken from
 * the inherited truncateLimits.
 */
package com.syteza.apiv3.client.impl.request.folder;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.SytezaException;
import com.syteza.apiv3.client.domain.Folder;
import com.syteza.apiv3.client.domain.ids.IdOfAccount;
import com.syteza.apiv3.client.domain.ids.IdOfContact;
import com.syteza.apiv3.client.domain.ids.IdOfCustomField;
import com.syteza.apiv3.client.domain.ids.IdOfFolder;
import com.syteza.apiv3.client.domain.types.CustomField;
import com.syteza.apiv3.client.domain.types.MetadataEntry;
import com.syteza.apiv3.client.domain.types.ProjectInsertParam;
import com.syteza.apiv3.client.impl.request.SytezaRequestImpl;
import com.syteza.apiv3.client.request.folder.FolderInsertRequest;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FolderInsertRequestImpl extends SytezaRequestImpl<Folder> implements FolderInsertRequest {

    @Deprecated
    private IdOfAccount accountId;
    
    /**
     * Each targeted constructor sets exactly one of accountId and folderId and nulls the other;
     * the no-argument constructor leaves both null.
     */
    private IdOfFolder folderId;

    private String title;
    private String description;
    private Set<IdOfCustomField> customColumns;
    /**
     * Not final because addShareds swaps in a new set instead of adding to this one.
     */
    private Set<IdOfContact> sharedIds = new HashSet<IdOfContact>();
    private final List<MetadataEntry> metadataEntries = new ArrayList<MetadataEntry>();
    private final List<CustomField> customFields = new ArrayList<CustomField>();
    private ProjectInsertParam project;

    public FolderInsertRequestImpl(SytezaClient sytezaClient) {
        super(sytezaClient, Folder.class);
    }

    @Deprecated
    public FolderInsertRequestImpl(SytezaClient sytezaClient, IdOfAccount accountId) {
        super(sytezaClient, Folder.class);
        this.accountId = accountId;
        this.folderId = null;
    }

    public FolderInsertRequestImpl(SytezaClient sytezaClient, IdOfFolder folderId) {
        super(sytezaClient, Folder.class);
        this.folderId = folderId;
        this.accountId = null;
    }

    @Override
    public FolderInsertRequest withTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    public FolderInsertRequest withDescription(String description) {
        this.description = description;
        return this;
    }

    @Override
    public FolderInsertRequest addShared(IdOfContact userId) {
        this.sharedIds.add(userId);
        return this;
    }


    @Override
    public FolderInsertRequest addShareds(Set<IdOfContact> userIds) {
        // Replaces the whole set with a copy of userIds, so ids added earlier by addShared are
        // dropped and later changes to the caller's set are not seen. For example, addShared(a)
        // then addShareds({b}) leaves just {b}. A null argument throws from the HashSet
        // constructor.
        this.sharedIds = new HashSet<IdOfContact>(userIds);
        return this;
    }

    @Override
    public FolderInsertRequest addMetadata(MetadataEntry metadataEntry) {
        this.metadataEntries.add(metadataEntry);
        return this;
    }

    @Override
    public FolderInsertRequest addMetadata(Iterable<MetadataEntry> metadataEntries) {
        for (MetadataEntry metadataEntry : metadataEntries) {
            addMetadata(metadataEntry);
        }
        return this;
    }

    @Override
    public FolderInsertRequest addCustomField(CustomField customField) {
        this.customFields.add(customField);
        return this;
    }

    @Override
    public FolderInsertRequest addCustomFields(Iterable<CustomField> customFields) {
        // Adds directly to the list instead of going through addCustomField; the effect is the
        // same, and duplicates are kept since this is a list.
        for (CustomField customField : customFields) {
            this.customFields.add(customField);
        }
        return this;
    }

    @Override
    public FolderInsertRequest withCustomColumns(Iterable<IdOfCustomField> customColumns) {
        // Each call starts a new set, so only the last call's columns remain. An empty iterable
        // still yields a non-null empty set, unlike never calling this, which leaves customColumns
        // null.
        this.customColumns = new HashSet<IdOfCustomField>();
        for (IdOfCustomField customColumn : customColumns) {
            this.customColumns.add(customColumn);
        }
        return this;
    }

    @Override
    public FolderInsertRequest withProject(ProjectInsertParam project) {
        this.project = project;
        return this;
    }

    @Override
    public void prepare(HttpRequestBuilder builder) throws SytezaException {
        // Title is always passed, cut to the title limit, while description goes through the
        // IfNotNull variant. sharedIds and metadataEntries are never null, so they always reach
        // addParamIfNotNull as values.
        builder
               .POST()
               .addParamWithLimit("title", title, truncateLimits.forTitle())
               .addParamIfNotNullWithLimit("description", description, truncateLimits.forDescription())
               .addParamIfNotNull("shareds", sharedIds)
               .addParamIfNotNull("metadata", metadataEntries)
               .addParamIfNotEmpty("customFields", customFields)
               .addParamIfNotNull("customColumns", customColumns)
               .addParamIfNotNull("project", project);
        // The account target is checked first, though the constructors never set both. With
        // neither set, as after the no-argument constructor, no setUrl call is made here.
        if (accountId != null) {
            builder.setUrl(Entity.accounts, accountId, Entity.folders);
        } else if (folderId != null) {
            builder.setUrl(Entity.folders, folderId, Entity.folders);
        }
    }
}

/*
 * Builds a PUT that changes one existing folder, fixed at construction, by sending only the
 * changes recorded through its fluent methods. Additions and removals of parents and shared
 * contacts are kept in separate sets. Metadata and custom-field removals are folded into the same
 * lists as additions, as entries whose value is null. Project changes use an extra presence flag,
 * so clearing the project can be told apart from leaving it untouched.
 */
package com.syteza.apiv3.client.impl.request.folder;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.SytezaException;
import com.syteza.apiv3.client.domain.Folder;
import com.syteza.apiv3.client.domain.ids.IdOfContact;
import com.syteza.apiv3.client.domain.ids.IdOfCustomField;
import com.syteza.apiv3.client.domain.ids.IdOfFolder;
import com.syteza.apiv3.client.domain.types.CustomField;
import com.syteza.apiv3.client.domain.types.MetadataEntry;
import com.syteza.apiv3.client.domain.types.ProjectUpdateParam;
import com.syteza.apiv3.client.impl.request.SytezaRequestImpl;
import com.syteza.apiv3.client.request.folder.FolderUpdateRequest;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FolderUpdateRequestImpl extends SytezaRequestImpl<Folder> implements FolderUpdateRequest {

    private final IdOfFolder folderId;
    private String title;
    private String description;
    /**
     * Sets collapse repeated ids. An id may sit in both the add set and the remove set, and both
     * sets are then passed on.
     */
    private final Set<IdOfFolder> addParents = new HashSet<IdOfFolder>();
    private final Set<IdOfFolder> removeParents = new HashSet<IdOfFolder>();
    private final Set<IdOfContact> addShareds = new HashSet<IdOfContact>();
    private final Set<IdOfContact> removeShareds = new HashSet<IdOfContact>();
    /**
     * Holds both set and removed entries in call order, so a key removed and then re-added appears
     * twice.
     */
    private final List<MetadataEntry> metadataEntries = new ArrayList<MetadataEntry>();
    private final List<CustomField> customFields = new ArrayList<CustomField>();
    private Set<IdOfCustomField> customColumns;
    private ProjectUpdateParam project;
    /**
     * Becomes true once setProject has been called, even with null. This is how prepare tells
     * "clear the project" apart from "leave it alone".
     */
    private boolean projectPresent;
    /**
     * Only ever null or true; nothing here records false.
     */
    private Boolean restore;

    public FolderUpdateRequestImpl(SytezaClient sytezaClient, IdOfFolder folderId) {
        super(sytezaClient, Folder.class);
        this.folderId = folderId;
    }

    @Override
    public FolderUpdateRequest addParent(IdOfFolder folderId) {
        this.addParents.add(folderId);
        return this;
    }

    @Override
    public FolderUpdateRequest removeParent(IdOfFolder folderId) {
        this.removeParents.add(folderId);
        return this;
    }

    @Override
    public FolderUpdateRequest addShared(IdOfContact userId) {
        this.addShareds.add(userId);
        return this;
    }

    @Override
    public FolderUpdateRequest addShareds(Set<IdOfContact> userIds) {
        this.addShareds.addAll(userIds);
        return this;
    }

    @Override
    public FolderUpdateRequest removeShared(IdOfContact userId) {
        this.removeShareds.add(userId);
        return this;
    }

    @Override
    public FolderUpdateRequest removeShareds(Set<IdOfContact> userIds) {
        this.removeShareds.addAll(userIds);
        return this;
    }

    @Override
    public FolderUpdateRequest setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    public FolderUpdateRequest setDescription(String description) {
        this.description = description;
        return this;
    }

    @Override
    public FolderUpdateRequest addMetadata(MetadataEntry metadataEntry) {
        this.metadataEntries.add(metadataEntry);
        return this;
    }

    @Override
    public FolderUpdateRequest addMetadata(Iterable<MetadataEntry> metadataEntries) {
        for (MetadataEntry metadataEntry : metadataEntries) {
            addMetadata(metadataEntry);
        }
        return this;
    }

    @Override
    public FolderUpdateRequest removeMetadata(String key) {
        // Removal is encoded as an entry with a null value. For example, removeMetadata("k")
        // appends MetadataEntry("k", null) to the same list that addMetadata uses.
        addMetadata(new MetadataEntry(key, null));
        return this;
    }

    @Override
    public FolderUpdateRequest removeMetadata(Iterable<String> keys) {
        for (String key : keys) {
            removeMetadata(key);
        }
        return this;
    }

    @Override
    public FolderUpdateRequest addCustomField(CustomField customField) {
        this.customFields.add(customField);
        return this;
    }

    @Override
    public FolderUpdateRequest addCustomFields(Iterable<CustomField> customFields) {
        for (CustomField customField : customFields) {
            addCustomField(customField);
        }
        return this;
    }

    @Override
    public FolderUpdateRequest removeCustomField(IdOfCustomField customFieldId) {
        // Likewise, a custom field is removed by appending it with a null value to the shared
        // customFields list.
        this.customFields.add(new CustomField(customFieldId, null));
        return this;
    }

    @Override
    public FolderUpdateRequest removeCustomFields(Iterable<IdOfCustomField> customFieldIds) {
        for (IdOfCustomField customFieldId : customFieldIds) {
            removeCustomField(customFieldId);
        }
        return this;
    }

    @Override
    public FolderUpdateRequest setCustomColumns(Iterable<IdOfCustomField> customColumns) {
        // Each call replaces the columns with a new set. An empty iterable gives an empty,
        // non-null set, which differs from never calling this.
        this.customColumns = new HashSet<IdOfCustomField>();
        for (IdOfCustomField customColumn : customColumns) {
            this.customColumns.add(customColumn);
        }
        return this;
    }

    @Override
    public FolderUpdateRequest setProject(ProjectUpdateParam project) {
        this.project = project;
        this.projectPresent = true;
        return this;
    }

    @Override
    public FolderUpdateRequest setRestore() {
        this.restore = true;
        return this;
    }

    @Override
    public void prepare(HttpRequestBuilder builder) throws SytezaException {
        // Every parameter is optional here, and title and description are cut to limits from the
        // inherited truncateLimits. The project value has three cases: never set gives null,
        // setProject(null) gives the literal string "null", and setProject(p) gives p itself. The
        // URL is built from the folder id given to the constructor.
        builder.PUT()
               .addParamIfNotNullWithLimit("title", title, truncateLimits.forTitle())
               .addParamIfNotNullWithLimit("description", description, truncateLimits.forDescription())
               .addParamIfNotEmpty("addParents", addParents)
               .addParamIfNotEmpty("removeParents", removeParents)
               .addParamIfNotEmpty("addShareds", addShareds)
               .addParamIfNotEmpty("removeShareds", removeShareds)
               .addParamIfNotEmpty("metadata", metadataEntries)
               .addParamIfNotEmpty("customFields", customFields)
               .addParamIfNotNull("customColumns", customColumns)
               .addParamIfNotNull("project", projectPresent ? (project != null ? project : "null") : null)
               .addParamIfNotNull("restore", restore)
               .setUrl(Entity.folders, folderId);
    }
}

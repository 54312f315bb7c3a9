/*
 * Collects changes to one folder through chained calls that each return the request; exec or
 * execAsync then sends them and yields a SytezaResult of Folder. Parents, shared contacts,
 * metadata and custom fields come in add and remove pairs, and all of these but parents also have
 * a bulk form.
 */
package com.syteza.apiv3.client.request.folder;

import com.syteza.apiv3.client.domain.Folder;
import com.syteza.apiv3.client.domain.ids.IdOfContact;
import com.syteza.apiv3.client.domain.ids.IdOfCustomField;
import com.syteza.apiv3.client.domain.ids.IdOfFolder;
import com.syteza.apiv3.client.domain.types.CustomField;
import com.syteza.apiv3.client.domain.types.MetadataEntry;
import com.syteza.apiv3.client.domain.types.ProjectUpdateParam;
import com.syteza.apiv3.client.request.SytezaRequest;

import java.util.Set;

/**
 * Changes a folder. Only what is set is sent.
 */
public interface FolderUpdateRequest extends SytezaRequest<Folder> {

    FolderUpdateRequest addParent(IdOfFolder folderId);

    FolderUpdateRequest removeParent(IdOfFolder folderId);

    FolderUpdateRequest addShared(IdOfContact userId);

    FolderUpdateRequest addShareds(Set<IdOfContact> userIds);

    FolderUpdateRequest removeShared(IdOfContact userId);

    /**
     * Bulk shared calls take a Set, while bulk metadata and custom field calls take an Iterable,
     * so only the shared ones collapse repeats.
     */
    FolderUpdateRequest removeShareds(Set<IdOfContact> userIds);

    FolderUpdateRequest setTitle(String title);

    FolderUpdateRequest setDescription(String description);

    FolderUpdateRequest addMetadata(MetadataEntry metadataEntry);

    FolderUpdateRequest addMetadata(Iterable<MetadataEntry> metadataEntries);

    /**
     * Removes metadata by its String key, while adding takes a whole MetadataEntry.
     */
    FolderUpdateRequest removeMetadata(String key);

    FolderUpdateRequest removeMetadata(Iterable<String> keys);

    FolderUpdateRequest addCustomField(CustomField customField);

    FolderUpdateRequest addCustomFields(Iterable<CustomField> customFields);

    FolderUpdateRequest removeCustomField(IdOfCustomField customFieldId);

    FolderUpdateRequest removeCustomFields(Iterable<IdOfCustomField> customFieldIds);

    FolderUpdateRequest setCustomColumns(Iterable<IdOfCustomField> customColumns);

    FolderUpdateRequest setProject(ProjectUpdateParam project);

    /**
     * Takes no argument, and the interface has no call to unset it once called.
     */
    FolderUpdateRequest setRestore();
}

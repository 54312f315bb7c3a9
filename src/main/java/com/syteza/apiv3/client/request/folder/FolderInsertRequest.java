/*
 * Builds a folder creation through chained calls that each return the request, then exec or
 * execAsync sends it and yields a SytezaResult of Folder.
 */
package com.syteza.apiv3.client.request.folder;

import com.syteza.apiv3.client.domain.Folder;
import com.syteza.apiv3.client.domain.ids.IdOfContact;
import com.syteza.apiv3.client.domain.ids.IdOfCustomField;
import com.syteza.apiv3.client.domain.types.CustomField;
import com.syteza.apiv3.client.domain.types.MetadataEntry;
import com.syteza.apiv3.client.domain.types.ProjectInsertParam;
import com.syteza.apiv3.client.request.SytezaRequest;

import java.util.Set;

/**
 * Creates a folder. The title is required.
 */
public interface FolderInsertRequest extends SytezaRequest<Folder> {

    FolderInsertRequest withTitle(String title);

    FolderInsertRequest withDescription(String description);

    FolderInsertRequest addShared(IdOfContact userId);

    /**
     * Takes a Set, so a contact given twice is passed only once; the bulk metadata and custom
     * field calls take an Iterable, which may carry repeats.
     */
    FolderInsertRequest addShareds(Set<IdOfContact> userIds);

    FolderInsertRequest addMetadata(MetadataEntry metadataEntry);

    FolderInsertRequest addMetadata(Iterable<MetadataEntry> metadataEntries);

    /**
     * CustomField here is the value type from domain.types, not the domain CustomField that the
     * custom field requests return.
     */
    FolderInsertRequest addCustomField(CustomField customField);

    FolderInsertRequest addCustomFields(Iterable<CustomField> customFields);

    FolderInsertRequest withCustomColumns(Iterable<IdOfCustomField> customColumns);

    FolderInsertRequest withProject(ProjectInsertParam project);
}

/*
 * Builds a folder read through chained calls that each return the request; some take an id, an id
 * set, an account or a permalink, others add filters or field choices, and exec or execAsync runs
 * it.
 */
package com.syteza.apiv3.client.request.folder;

import com.syteza.apiv3.client.domain.Folder;
import com.syteza.apiv3.client.domain.ids.IdOfAccount;
import com.syteza.apiv3.client.domain.ids.IdOfFolder;
import com.syteza.apiv3.client.domain.types.CustomField;
import com.syteza.apiv3.client.domain.types.FolderFields;
import com.syteza.apiv3.client.domain.types.InstantRange;
import com.syteza.apiv3.client.domain.types.MetadataEntry;
import com.syteza.apiv3.client.request.SytezaRequest;

import java.util.Set;

/**
 * Reads folders by id, in a folder, in an account, or all of them, with filters.
 */
public interface FolderQueryRequest extends SytezaRequest<Folder> {

    FolderQueryRequest byId(IdOfFolder folderId);

    /**
     * A Set argument means a repeated id reaches the request only once.
     */
    FolderQueryRequest byIds(Set<IdOfFolder> folderIds);

    FolderQueryRequest inFolder(IdOfFolder folderId);

    FolderQueryRequest inAccount(IdOfAccount accountId);

    /**
     * Takes no argument, and the interface has no call that switches this back off; the same holds
     * for allFields.
     */
    FolderQueryRequest withDescendants();

    FolderQueryRequest withMetadata(MetadataEntry metadataEntry);

    FolderQueryRequest allFields();

    FolderQueryRequest withFields(Set<FolderFields> fields);

    FolderQueryRequest byPermalink(String permalink);

    FolderQueryRequest withCustomField(CustomField customField);

    FolderQueryRequest withUpdatedDate(InstantRange dateRange);

    FolderQueryRequest hasProject(boolean project);

    FolderQueryRequest isDeleted(boolean deleted);
}

package com.syteza.apiv3.internal.request.folder;

import com.syteza.apiv3.client.request.SytezaRequest;
import com.syteza.apiv3.internal.domain.Folder;
import com.syteza.apiv3.internal.domain.types.FolderFieldsInternal;

import java.util.List;
import java.util.Set;

/**
 * Queries folders and yields the internal Folder type. Fields can be requested one at a time or as
 * a set. Permalink ids and search texts are passed as lists.
 */
public interface FolderQueryRequestInternal extends SytezaRequest<Folder> {
    FolderQueryRequestInternal withInternalField(FolderFieldsInternal fieldName);

    FolderQueryRequestInternal withInternalFields(Set<FolderFieldsInternal> fields);

    FolderQueryRequestInternal withInvitations();

    /**
     * Includes latest description to each received Folder object.
     * @return Builder SytezaRequest
     */
    FolderQueryRequestInternal withLatestDescription();

    /**
     * Allows to search folders by permalink IDs.
     */
    FolderQueryRequestInternal withPermalinkIds(List<Integer> ids);

    FolderQueryRequestInternal withSuggestedParents();

    /**
     * Allows to search for folders by title.
     */
    FolderQueryRequestInternal withTextSearch(List<String> texts);
}

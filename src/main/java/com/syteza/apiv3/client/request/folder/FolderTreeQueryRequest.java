/*
 * Builds a read of FolderTree results through chained calls that return the request, by account or
 * folder id, then exec or execAsync runs it.
 */
package com.syteza.apiv3.client.request.folder;

import com.syteza.apiv3.client.domain.FolderTree;
import com.syteza.apiv3.client.domain.ids.IdOfAccount;
import com.syteza.apiv3.client.domain.ids.IdOfFolder;
import com.syteza.apiv3.client.domain.types.FolderTreeFields;
import com.syteza.apiv3.client.request.SytezaRequest;

import java.util.Set;

/**
 * Reads the folder tree of an account, of a folder, or of everything.
 */
public interface FolderTreeQueryRequest extends SytezaRequest<FolderTree> {

    FolderTreeQueryRequest inAccount(IdOfAccount accountId);

    FolderTreeQueryRequest inFolder(IdOfFolder folderId);

    /**
     * Takes a boolean, so both true and false can be asked for.
     */
    FolderTreeQueryRequest isDeleted(boolean deleted);

    FolderTreeQueryRequest withFields(Set<FolderTreeFields> fields);
}

package com.syteza.apiv3.client.request.folder;

import com.syteza.apiv3.client.domain.Folder;
import com.syteza.apiv3.client.request.SytezaRequest;

/**
 * Deletes a folder; the reply holds the deleted folder.
 */
public interface FolderDeleteRequest extends SytezaRequest<Folder> {
}

/*
 * Builds a DELETE for the single folder fixed at construction; with no setters, prepare only picks
 * the method and the folders URL for that id.
 */
package com.syteza.apiv3.client.impl.request.folder;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.SytezaException;
import com.syteza.apiv3.client.domain.Folder;
import com.syteza.apiv3.client.domain.ids.IdOfFolder;
import com.syteza.apiv3.client.impl.request.SytezaRequestImpl;
import com.syteza.apiv3.client.request.folder.FolderDeleteRequest;

public class FolderDeleteRequestImpl extends SytezaRequestImpl<Folder> implements FolderDeleteRequest {

    private final IdOfFolder folderId;

    public FolderDeleteRequestImpl(SytezaClient sytezaClient, IdOfFolder folderId) {
        super(sytezaClient, Folder.class);
        this.folderId = folderId;
    }

    @Override
    protected void prepare(HttpRequestBuilder builder) throws SytezaException {
        // The id is only read here; a null folderId is passed to setUrl as it stands.
        builder.DELETE().setUrl(Entity.folders, folderId);
    }
}

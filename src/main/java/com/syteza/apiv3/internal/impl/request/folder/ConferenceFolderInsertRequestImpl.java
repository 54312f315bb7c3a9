/*
 * Creates a folder inside an existing folder on the Conference base URL by POSTing to a path built
 * from the parent folder id, and returns the created Folder. The parent id is fixed in the
 * constructor, while title and description come from chained setters that must run before prepare
 * reads them. Both text values are capped by limits from truncateLimits, which comes from the base
 * request.
 */
package com.syteza.apiv3.internal.impl.request.folder;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.SytezaException;
import com.syteza.apiv3.client.domain.Folder;
import com.syteza.apiv3.client.domain.ids.IdOfFolder;
import com.syteza.apiv3.internal.impl.request.SytezaInternalRequestImpl;
import com.syteza.apiv3.internal.request.folder.ConferenceFolderInsertRequest;

public class ConferenceFolderInsertRequestImpl extends SytezaInternalRequestImpl<Folder> implements ConferenceFolderInsertRequest {

    /**
     * Parent folder id, placed between the two folders segments of the URL, as in
     * folders/{folderId}/folders.
     */
    private final IdOfFolder folderId;
    private String title;
    private String description;

    public ConferenceFolderInsertRequestImpl(SytezaClient sytezaClient, IdOfFolder folderId) {
        super(sytezaClient, Folder.class, BaseUrl.Conference);
        this.folderId = folderId;
    }

    @Override
    public ConferenceFolderInsertRequest withTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    public ConferenceFolderInsertRequest withDescription(String description) {
        this.description = description;
        return this;
    }

    @Override
    protected void prepare(HttpRequestBuilder httpRequestBuilder) throws SytezaException {
        httpRequestBuilder
                .POST()
                .setUrl(Entity.folders, folderId, Entity.folders)
                .addParamWithLimit("title", title, truncateLimits.forTitle())
                .addParamIfNotNullWithLimit("description", description, truncateLimits.forDescription());
    }
}

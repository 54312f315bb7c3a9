/*
 * Builds a POST that creates a task inside a given folder, sent against the Conference base URL,
 * with a title, an optional description and optional extra parent folders. The target folder is
 * fixed at construction; the other values come from chained setters and are written out in
 * prepare, with title and description cut to the inherited truncation limits.
 */
package com.syteza.apiv3.internal.impl.request.task;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.SytezaException;
import com.syteza.apiv3.client.domain.Task;
import com.syteza.apiv3.client.domain.ids.IdOfFolder;
import com.syteza.apiv3.client.impl.request.SytezaRequestImpl;
import com.syteza.apiv3.internal.impl.request.SytezaInternalRequestImpl;
import com.syteza.apiv3.internal.request.task.ConferenceTaskInsertRequest;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class ConferenceTaskInsertRequestImpl extends SytezaInternalRequestImpl<Task> implements ConferenceTaskInsertRequest {
    private final IdOfFolder folderId;

    private String title;

    private String description;

    private Set<IdOfFolder> parentFolderIds;

    public ConferenceTaskInsertRequestImpl(SytezaClient sytezaClient, IdOfFolder folderId) {
        super(sytezaClient, Task.class, SytezaInternalRequestImpl.BaseUrl.Conference);

        this.folderId = folderId;
    }


    @Override
    public ConferenceTaskInsertRequest withTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    public ConferenceTaskInsertRequest withDescription(String description) {
        this.description = description;
        return this;
    }

    /**
     * Adds to ids from earlier calls rather than replacing them; the HashSet drops duplicates, and
     * a null collection makes addAll throw NullPointerException.
     */
    @Override
    public ConferenceTaskInsertRequest setParents(Collection<IdOfFolder> parentFolderIds) {
        if (this.parentFolderIds == null) {
            this.parentFolderIds = new HashSet<>();
        }
        this.parentFolderIds.addAll(parentFolderIds);
        return this;
    }

    @Override
    protected void prepare(SytezaRequestImpl.HttpRequestBuilder builder) throws SytezaException {
        // Title goes through the plain limit call, unlike description, so it is handed to the
        // builder whether or not withTitle was called.
        builder.POST()
                .setUrl(SytezaRequestImpl.Entity.folders, this.folderId, SytezaRequestImpl.Entity.tasks)
                .addParamWithLimit("title", title, truncateLimits.forTitle())
                .addParamIfNotNullWithLimit("description", description, truncateLimits.forDescription())
                .addParamIfNotEmpty("parents", parentFolderIds);
    }
}

/*
 * Creates a task from fluent setters. withTitle and withDescription store values and return this,
 * and prepare turns them into POST parameters, each cut to a length from truncateLimits. The
 * folder id, if any, picks the URL. Setters may be called in any order before prepare, since
 * nothing is read until then.
 */
package com.syteza.apiv3.client.impl.request.task;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.SytezaException;
import com.syteza.apiv3.client.domain.Task;
import com.syteza.apiv3.client.domain.ids.IdOfFolder;
import com.syteza.apiv3.client.impl.request.SytezaRequestImpl;
import com.syteza.apiv3.client.request.task.TaskInsertRequest;

/**
 * Sends POST folders/{id}/tasks with the title (always) and the description (when set). Made
 * without a folder, it sets no URL: a wrapping request supplies it.
 */
public class TaskInsertRequestImpl extends SytezaRequestImpl<Task> implements TaskInsertRequest {

    private IdOfFolder folderId;
    private String title;
    private String description;

    /**
     * Leaves folderId null, so prepare adds the parameters but skips setUrl.
     */
    public TaskInsertRequestImpl(SytezaClient sytezaClient) {
        super(sytezaClient, Task.class);
    }

    public TaskInsertRequestImpl(SytezaClient sytezaClient, IdOfFolder folderId) {
        super(sytezaClient, Task.class);
        this.folderId = folderId;
    }

    @Override
    public TaskInsertRequest withTitle(String title) {
        // Replaces any earlier title; the value is only read in prepare.
        this.title = title;
        return this;
    }

    @Override
    public TaskInsertRequest withDescription(String description) {
        this.description = description;
        return this;
    }

    @Override
    public void prepare(HttpRequestBuilder builder) throws SytezaException {
        builder.POST()
               .addParamWithLimit("title", title, truncateLimits.forTitle())
               .addParamIfNotNullWithLimit("description", description, truncateLimits.forDescription());
        if (folderId != null) {
            builder.setUrl(Entity.folders, folderId, Entity.tasks);
        }
    }
}

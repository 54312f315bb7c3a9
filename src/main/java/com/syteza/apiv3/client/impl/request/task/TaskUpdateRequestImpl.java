/*
 * Collects the new values for one task on this instance and writes them into a PUT when prepare
 * runs. The task id is fixed at construction, while each setter overwrites its earlier value and
 * returns the same request for chaining.
 */
package com.syteza.apiv3.client.impl.request.task;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.SytezaException;
import com.syteza.apiv3.client.domain.Task;
import com.syteza.apiv3.client.domain.ids.IdOfTask;
import com.syteza.apiv3.client.domain.types.TaskStatus;
import com.syteza.apiv3.client.impl.request.SytezaRequestImpl;
import com.syteza.apiv3.client.request.task.TaskUpdateRequest;

/**
 * Sends PUT tasks/{id} with the values that were set.
 */
public class TaskUpdateRequestImpl extends SytezaRequestImpl<Task> implements TaskUpdateRequest {

    private final IdOfTask taskId;
    private String title;
    private String description;
    private TaskStatus status;

    public TaskUpdateRequestImpl(SytezaClient sytezaClient, IdOfTask taskId) {
        super(sytezaClient, Task.class);
        this.taskId = taskId;
    }

    @Override
    public TaskUpdateRequest setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    public TaskUpdateRequest setDescription(String description) {
        this.description = description;
        return this;
    }

    @Override
    public TaskUpdateRequest setStatus(TaskStatus status) {
        this.status = status;
        return this;
    }

    @Override
    public void prepare(HttpRequestBuilder builder) throws SytezaException {
        // Title and description go through the length limits that truncateLimits gives for each.
        // Whether a value that was never set, and so is null, ends up in the request is decided by
        // the builder's param methods, not here.
        builder.PUT()
               .setUrl(Entity.tasks, taskId)
               .addParamIfNotNullWithLimit("title", title, truncateLimits.forTitle())
               .addParamIfNotNullWithLimit("description", description, truncateLimits.forDescription())
               .addParamIfNotNull("status", status);
    }
}

/*
 * Deletes one task. The constructor stores the task id and the Task result class. prepare writes
 * DELETE and the tasks-entity-then-id path onto the builder, with no parameters.
 */
package com.syteza.apiv3.client.impl.request.task;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.SytezaException;
import com.syteza.apiv3.client.domain.Task;
import com.syteza.apiv3.client.domain.ids.IdOfTask;
import com.syteza.apiv3.client.impl.request.SytezaRequestImpl;
import com.syteza.apiv3.client.request.task.TaskDeleteRequest;

/**
 * Sends DELETE tasks/{id}.
 */
public class TaskDeleteRequestImpl extends SytezaRequestImpl<Task> implements TaskDeleteRequest {

    /**
     * Final, so an instance cannot be pointed at another task.
     */
    private final IdOfTask taskId;

    public TaskDeleteRequestImpl(SytezaClient sytezaClient, IdOfTask taskId) {
        super(sytezaClient, Task.class);
        this.taskId = taskId;
    }

    @Override
    public void prepare(HttpRequestBuilder builder) throws SytezaException {
        builder.DELETE().setUrl(Entity.tasks, taskId);
    }
}

package com.syteza.apiv3.client.request.task;

import com.syteza.apiv3.client.domain.Task;
import com.syteza.apiv3.client.domain.types.TaskStatus;
import com.syteza.apiv3.client.request.SytezaRequest;

/**
 * Changes a task. Only what is set is sent.
 */
public interface TaskUpdateRequest extends SytezaRequest<Task> {

    TaskUpdateRequest setTitle(String title);

    TaskUpdateRequest setDescription(String description);

    TaskUpdateRequest setStatus(TaskStatus status);
}

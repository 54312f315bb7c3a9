package com.syteza.apiv3.client.request.task;

import com.syteza.apiv3.client.domain.Task;
import com.syteza.apiv3.client.request.SytezaRequest;

/**
 * Deletes a task; the reply holds the deleted task.
 */
public interface TaskDeleteRequest extends SytezaRequest<Task> {
}

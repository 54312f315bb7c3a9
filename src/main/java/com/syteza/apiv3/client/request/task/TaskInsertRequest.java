package com.syteza.apiv3.client.request.task;

import com.syteza.apiv3.client.domain.Task;
import com.syteza.apiv3.client.request.SytezaRequest;

/**
 * Creates a task. The title is required.
 */
public interface TaskInsertRequest extends SytezaRequest<Task> {

    TaskInsertRequest withTitle(String title);

    TaskInsertRequest withDescription(String description);
}

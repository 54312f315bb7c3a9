package com.syteza.apiv3.client.request.task;

import com.syteza.apiv3.client.domain.Task;
import com.syteza.apiv3.client.domain.ids.IdOfAccount;
import com.syteza.apiv3.client.domain.ids.IdOfTask;
import com.syteza.apiv3.client.domain.types.TaskFields;
import com.syteza.apiv3.client.domain.types.TaskStatus;
import com.syteza.apiv3.client.request.SytezaRequest;

import java.util.Set;

/**
 * Reads one task by id, or the tasks of an account or of everything, with filters.
 */
public interface TaskQueryRequest extends SytezaRequest<Task> {

    TaskQueryRequest byId(IdOfTask taskId);

    TaskQueryRequest inAccount(IdOfAccount accountId);

    TaskQueryRequest withFields(Set<TaskFields> fields);

    /**
     * Tasks whose title contains the text.
     */
    TaskQueryRequest withTitle(String title);

    TaskQueryRequest withStatus(TaskStatus status);
}

/*
 * Declares a request that yields the internal Task type, with chained setters for the unread flag,
 * a TaskMyWorkSectionParam and a set of TaskFieldsInternal, plus putMyWorkBefore and
 * putMyWorkAfter, each naming another task by IdOfTask.
 */
package com.syteza.apiv3.internal.request.task;

import com.syteza.apiv3.client.domain.ids.IdOfTask;
import com.syteza.apiv3.client.request.SytezaRequest;
import com.syteza.apiv3.internal.domain.Task;
import com.syteza.apiv3.internal.domain.types.TaskFieldsInternal;
import com.syteza.apiv3.internal.domain.types.TaskMyWorkSectionParam;

import java.util.Set;

public interface TaskUpdateRequestInternal extends SytezaRequest<Task> {

    public TaskUpdateRequestInternal setUnread(boolean unread);

    public TaskUpdateRequestInternal withMyWorkSection(TaskMyWorkSectionParam myWorkSection);

    public TaskUpdateRequestInternal withInternalFields(Set<TaskFieldsInternal> internalFields);

    public TaskUpdateRequestInternal putMyWorkBefore(IdOfTask task);

    public TaskUpdateRequestInternal putMyWorkAfter(IdOfTask task);
}

/*
 * Declares a request that yields the internal Task type, with chained setters for a
 * TaskMyWorkSectionParam and a set of TaskFieldsInternal, each returning the interface type.
 */
package com.syteza.apiv3.internal.request.task;

import com.syteza.apiv3.client.request.SytezaRequest;
import com.syteza.apiv3.internal.domain.Task;
import com.syteza.apiv3.internal.domain.types.TaskFieldsInternal;
import com.syteza.apiv3.internal.domain.types.TaskMyWorkSectionParam;

import java.util.Set;

public interface TaskInsertRequestInternal extends SytezaRequest<Task> {

    public TaskInsertRequestInternal withMyWorkSection(TaskMyWorkSectionParam myWorkSection);

    public TaskInsertRequestInternal withInternalFields(Set<TaskFieldsInternal> fields);
}

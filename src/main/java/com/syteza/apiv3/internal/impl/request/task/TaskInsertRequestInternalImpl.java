/*
 * Creates a task under a given account, layering internal-only options on a wrapped public insert
 * request. The wrapped request prepares its parameters first; this class then sets POST and the
 * accounts/{accountId}/tasks URL, and adds the My Work section and the requested internal fields.
 */
package com.syteza.apiv3.internal.impl.request.task;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.SytezaException;
import com.syteza.apiv3.client.domain.ids.IdOfAccount;
import com.syteza.apiv3.client.impl.request.SytezaRequestImpl;
import com.syteza.apiv3.client.impl.request.task.TaskInsertRequestImpl;
import com.syteza.apiv3.internal.domain.Task;
import com.syteza.apiv3.internal.domain.types.TaskFieldsInternal;
import com.syteza.apiv3.internal.domain.types.TaskMyWorkSectionParam;
import com.syteza.apiv3.internal.impl.request.SytezaInternalRequestImpl;
import com.syteza.apiv3.internal.request.task.TaskInsertRequestInternal;

import java.util.HashSet;
import java.util.Set;

public class TaskInsertRequestInternalImpl extends SytezaInternalRequestImpl<Task> implements TaskInsertRequestInternal {
    private final TaskInsertRequestImpl impl;

    private final IdOfAccount accountId;

    /**
     * Stays null unless withMyWorkSection is called.
     */
    private TaskMyWorkSectionParam myWorkSection;

    private Set<TaskFieldsInternal> fields;

    public TaskInsertRequestInternalImpl(SytezaClient client, TaskInsertRequestImpl impl, IdOfAccount accountId) {
        super(client, Task.class);
        this.impl = impl;
        this.accountId = accountId;
    }

    @Override
    public TaskInsertRequestInternal withMyWorkSection(TaskMyWorkSectionParam myWorkSection) {
        this.myWorkSection = myWorkSection;
        return this;
    }

    /**
     * Repeated calls merge their sets; a null argument makes addAll throw NullPointerException.
     */
    @Override
    public TaskInsertRequestInternal withInternalFields(Set<TaskFieldsInternal> fields) {
        if (this.fields == null) {
            this.fields = new HashSet<>();
        }
        this.fields.addAll(fields);
        return this;
    }

    @Override
    protected void prepare(SytezaRequestImpl.HttpRequestBuilder builder) throws SytezaException {
        // Runs before the POST and URL calls, so those and the extra parameters are applied after
        // whatever the wrapped request put into the builder.
        impl.prepare(builder);
        builder.POST().setUrl(SytezaRequestImpl.Entity.accounts, accountId, SytezaRequestImpl.Entity.tasks)
                .addParamIfNotNull("myWorkSection", myWorkSection)
                .appendParamIfNotEmpty("fields", fields);
    }
}

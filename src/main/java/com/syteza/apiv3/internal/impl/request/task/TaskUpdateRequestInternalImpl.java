/*
 * Adds internal-only options to a wrapped public task update: the task's My Work section and its
 * position relative to other tasks, an unread flag and a set of internal fields. The wrapped
 * update request prepares the builder first; this class then adds each of its own values that was
 * set.
 */
package com.syteza.apiv3.internal.impl.request.task;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.SytezaException;
import com.syteza.apiv3.client.domain.ids.IdOfTask;
import com.syteza.apiv3.client.impl.request.SytezaRequestImpl;
import com.syteza.apiv3.client.impl.request.task.TaskUpdateRequestImpl;
import com.syteza.apiv3.internal.domain.Task;
import com.syteza.apiv3.internal.domain.types.TaskFieldsInternal;
import com.syteza.apiv3.internal.domain.types.TaskMyWorkSectionParam;
import com.syteza.apiv3.internal.impl.request.SytezaInternalRequestImpl;
import com.syteza.apiv3.internal.request.task.TaskUpdateRequestInternal;

import java.util.HashSet;
import java.util.Set;

public class TaskUpdateRequestInternalImpl extends SytezaInternalRequestImpl<Task> implements TaskUpdateRequestInternal {
    private final TaskUpdateRequestImpl impl;

    private TaskMyWorkSectionParam myWorkSection;

    /**
     * Neighbour tasks for My Work ordering; both may be set, and each is passed to the builder on
     * its own with no check between them.
     */
    private IdOfTask myWorkBefore;

    private IdOfTask myWorkAfter;

    private Set<TaskFieldsInternal> fields;

    /**
     * Boolean, so that setUnread(false) still yields an explicit false, while never calling it
     * keeps null.
     */
    private Boolean unread;

    public TaskUpdateRequestInternalImpl(SytezaClient client, TaskUpdateRequestImpl impl) {
        super(client, Task.class);
        this.impl = impl;
    }

    @Override
    public TaskUpdateRequestInternal withMyWorkSection(TaskMyWorkSectionParam myWorkSection) {
        this.myWorkSection = myWorkSection;
        return this;
    }

    @Override
    public TaskUpdateRequestInternal putMyWorkBefore(IdOfTask myWorkBefore) {
        this.myWorkBefore = myWorkBefore;
        return this;
    }

    @Override
    public TaskUpdateRequestInternal putMyWorkAfter(IdOfTask myWorkAfter) {
        this.myWorkAfter = myWorkAfter;
        return this;
    }

    @Override
    public TaskUpdateRequestInternal setUnread(boolean unread) {
        this.unread = unread;
        return this;
    }

    @Override
    public TaskUpdateRequestInternal withInternalFields(Set<TaskFieldsInternal> fields) {
        // Merges with sets from earlier calls; a null argument makes addAll throw
        // NullPointerException.
        if (this.fields == null) {
            this.fields = new HashSet<>();
        }
        this.fields.addAll(fields);
        return this;
    }

    @Override
    protected void prepare(SytezaRequestImpl.HttpRequestBuilder builder) throws SytezaException {
        // Must come first, so the wrapped update fills the builder before these parameters are
        // added.
        impl.prepare(builder);
        builder.addParamIfNotNull("myWorkSection", myWorkSection)
                .addParamIfNotNull("unread", unread)
                .addParamIfNotNull("myWorkBefore", myWorkBefore)
                .addParamIfNotNull("myWorkAfter", myWorkAfter)
                .addParamIfNotEmpty("fields", fields);
    }
}

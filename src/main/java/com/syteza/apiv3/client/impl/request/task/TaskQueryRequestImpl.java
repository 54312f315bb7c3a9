/*
 * Builds a task query step by step: byId, inAccount, withFields, withTitle and withStatus only
 * store values on this instance and return it, so the calls can chain in any order. prepare later
 * turns whatever was stored into the GET method, the query parameters and the URL on the builder
 * it is handed. Each setter but withFields replaces its earlier value.
 */
package com.syteza.apiv3.client.impl.request.task;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.SytezaException;
import com.syteza.apiv3.client.domain.Task;
import com.syteza.apiv3.client.domain.ids.IdOfAccount;
import com.syteza.apiv3.client.domain.ids.IdOfTask;
import com.syteza.apiv3.client.domain.types.TaskFields;
import com.syteza.apiv3.client.domain.types.TaskStatus;
import com.syteza.apiv3.client.impl.request.SytezaRequestImpl;
import com.syteza.apiv3.client.request.task.TaskQueryRequest;

import java.util.HashSet;
import java.util.Set;

/**
 * Sends GET tasks/{id} after byId, accounts/{id}/tasks after inAccount, or tasks. Fields, title
 * and status are sent when set.
 */
public class TaskQueryRequestImpl extends SytezaRequestImpl<Task> implements TaskQueryRequest {

    private IdOfTask taskId;
    private IdOfAccount accountId;
    /**
     * Null until the first withFields call; after that it only grows, and duplicates collapse in
     * the set.
     */
    private Set<TaskFields> fields;
    private String title;
    private TaskStatus status;

    public TaskQueryRequestImpl(SytezaClient sytezaClient) {
        super(sytezaClient, Task.class);
    }

    @Override
    public TaskQueryRequest byId(IdOfTask taskId) {
        this.taskId = taskId;
        return this;
    }

    @Override
    public TaskQueryRequest inAccount(IdOfAccount accountId) {
        this.accountId = accountId;
        return this;
    }

    /**
     * Accumulates across calls.
     */
    @Override
    public TaskQueryRequest withFields(Set<TaskFields> fields) {
        // Copying into a set of its own means later changes to the caller's set do not reach the
        // query. A null argument makes addAll throw NullPointerException after the empty set was
        // already created.
        if (this.fields == null) {
            this.fields = new HashSet<TaskFields>();
        }
        this.fields.addAll(fields);
        return this;
    }

    @Override
    public TaskQueryRequest withTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    public TaskQueryRequest withStatus(TaskStatus status) {
        this.status = status;
        return this;
    }

    @Override
    public void prepare(HttpRequestBuilder builder) throws SytezaException {
        builder.GET()
               .addParamIfNotEmpty("fields", fields)
               .addParamIfNotEmpty("title", title)
               .addParamIfNotNull("status", status);

        // A task id wins over the account.
        if (taskId != null) {
            // For example, byId(T1) then inAccount(A1) gives tasks/T1. Calling byId(null)
            // afterwards lets the account branch apply again.
            builder.setUrl(Entity.tasks, taskId);
        } else if (accountId != null) {
            builder.setUrl(Entity.accounts, accountId, Entity.tasks);
        } else {
            builder.setUrl(Entity.tasks);
        }
    }
}

/*
 * Creates a dependency under a task. The stored task id sits between the tasks and dependencies
 * entities, so that task is the parent the new dependency goes in. prepare sets only the verb and
 * that nested path.
 */
package com.syteza.apiv3.client.impl.request.dependency;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.SytezaException;
import com.syteza.apiv3.client.domain.Dependency;
import com.syteza.apiv3.client.domain.ids.IdOfTask;
import com.syteza.apiv3.client.impl.request.SytezaRequestImpl;
import com.syteza.apiv3.client.request.dependency.DependencyInsertRequest;

/**
 * Sends POST to tasks/{id}/dependencies, creating the dependency in the task given at
 * construction.
 */
public class DependencyInsertRequestImpl extends SytezaRequestImpl<Dependency> implements DependencyInsertRequest {

    /**
     * Parent task id, not a dependency id.
     */
    private final IdOfTask taskId;

    public DependencyInsertRequestImpl(SytezaClient sytezaClient, IdOfTask taskId) {
        super(sytezaClient, Dependency.class);
        this.taskId = taskId;
    }

    @Override
    protected void prepare(HttpRequestBuilder builder) throws SytezaException {
        builder.POST().setUrl(Entity.tasks, taskId, Entity.dependencies);
    }
}

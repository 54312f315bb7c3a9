/*
 * Describes the workflow update call. The constructor keeps the workflow id and gives the base the
 * client and Workflow.class. setName stores the name and returns this for chaining, and prepare
 * sets PUT on the workflow's path.
 */
package com.syteza.apiv3.client.impl.request.workflow;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.SytezaException;
import com.syteza.apiv3.client.domain.Workflow;
import com.syteza.apiv3.client.domain.ids.IdOfWorkflow;
import com.syteza.apiv3.client.impl.request.SytezaRequestImpl;
import com.syteza.apiv3.client.request.workflow.WorkflowUpdateRequest;

/**
 * Sends PUT workflows/{id} with the name when set.
 */
public class WorkflowUpdateRequestImpl extends SytezaRequestImpl<Workflow> implements WorkflowUpdateRequest {

    private final IdOfWorkflow workflowId;
    /**
     * Null until setName runs; null means the name is left out of the request.
     */
    private String name;

    public WorkflowUpdateRequestImpl(SytezaClient sytezaClient, IdOfWorkflow workflowId) {
        super(sytezaClient, Workflow.class);
        this.workflowId = workflowId;
    }

    @Override
    public WorkflowUpdateRequest setName(String name) {
        this.name = name;
        return this;
    }

    @Override
    public void prepare(HttpRequestBuilder builder) throws SytezaException {
        // addParamIfNotNull leaves the name out when setName was not called, so no name param is
        // added.
        builder.PUT()
               .setUrl(Entity.workflows, workflowId)
               .addParamIfNotNull("name", name);
    }
}

/*
 * Describes the call that lists an account's workflows. The constructor passes the client and
 * Workflow.class to the base and keeps the account id, and prepare sets GET with that id between
 * the accounts and workflows entities.
 */
package com.syteza.apiv3.client.impl.request.workflow;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.SytezaException;
import com.syteza.apiv3.client.domain.Workflow;
import com.syteza.apiv3.client.domain.ids.IdOfAccount;
import com.syteza.apiv3.client.impl.request.SytezaRequestImpl;
import com.syteza.apiv3.client.request.workflow.WorkflowQueryRequest;

/**
 * Sends GET accounts/{id}/workflows.
 */
public class WorkflowQueryRequestImpl extends SytezaRequestImpl<Workflow> implements WorkflowQueryRequest {

    /**
     * Set once; it is the only input to the path.
     */
    private final IdOfAccount accountId;

    public WorkflowQueryRequestImpl(SytezaClient sytezaClient, IdOfAccount accountId) {
        super(sytezaClient, Workflow.class);
        this.accountId = accountId;
    }

    @Override
    public void prepare(HttpRequestBuilder builder) throws SytezaException {
        builder.GET().setUrl(Entity.accounts, accountId, Entity.workflows);
    }
}

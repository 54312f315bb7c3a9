/*
 * Describes the workflow create call under an account. The constructor keeps the account id and
 * gives the base the client and Workflow.class. withName stores the name and returns this for
 * chaining, and prepare builds the POST from both.
 */
package com.syteza.apiv3.client.impl.request.workflow;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.SytezaException;
import com.syteza.apiv3.client.domain.Workflow;
import com.syteza.apiv3.client.domain.ids.IdOfAccount;
import com.syteza.apiv3.client.impl.request.SytezaRequestImpl;
import com.syteza.apiv3.client.request.workflow.WorkflowInsertRequest;

/**
 * Sends POST accounts/{id}/workflows with the name.
 */
public class WorkflowInsertRequestImpl extends SytezaRequestImpl<Workflow> implements WorkflowInsertRequest {

    private final IdOfAccount accountId;
    /**
     * Not final: it stays null until withName is called.
     */
    private String name;

    public WorkflowInsertRequestImpl(SytezaClient sytezaClient, IdOfAccount accountId) {
        super(sytezaClient, Workflow.class);
        this.accountId = accountId;
    }

    @Override
    public WorkflowInsertRequest withName(String name) {
        this.name = name;
        return this;
    }

    @Override
    public void prepare(HttpRequestBuilder builder) throws SytezaException {
        // Unlike the update call this uses addParam, so a name that was never set reaches the
        // builder as null.
        builder.POST()
               .setUrl(Entity.accounts, accountId, Entity.workflows)
               .addParam("name", name);
    }
}

/*
 * Reads a collection nested under one account. prepare passes entity, id, entity to setUrl in path
 * order, so the id in the middle names the parent. The result class handed to the base request is
 * Change.
 */
package com.syteza.apiv3.client.impl.request.change;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.SytezaException;
import com.syteza.apiv3.client.domain.Change;
import com.syteza.apiv3.client.domain.ids.IdOfAccount;
import com.syteza.apiv3.client.impl.request.SytezaRequestImpl;
import com.syteza.apiv3.client.request.change.ChangeQueryRequest;

/**
 * Sends GET to accounts/{id}/changes for the account given at construction.
 */
public class ChangeQueryRequestImpl extends SytezaRequestImpl<Change> implements ChangeQueryRequest {

    private final IdOfAccount accountId;

    public ChangeQueryRequestImpl(SytezaClient sytezaClient, IdOfAccount accountId) {
        super(sytezaClient, Change.class);
        this.accountId = accountId;
    }

    @Override
    protected void prepare(HttpRequestBuilder builder) throws SytezaException {
        // Argument order is path order, so swapping these would build a different path.
        builder.GET().setUrl(Entity.accounts, accountId, Entity.changes);
    }
}

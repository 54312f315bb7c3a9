/*
 * Lists the invitations of one account. prepare issues a GET on that account's invitations path,
 * with Invitation.class given to the base class as the result type.
 */
package com.syteza.apiv3.client.impl.request.Invitation;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.SytezaException;
import com.syteza.apiv3.client.domain.Invitation;
import com.syteza.apiv3.client.domain.ids.IdOfAccount;
import com.syteza.apiv3.client.impl.request.SytezaRequestImpl;
import com.syteza.apiv3.client.request.Invitation.InvitationQueryRequest;

/**
 * Sends GET to accounts/{id}/invitations for the account given at construction.
 */
public class InvitationQueryRequestImpl extends SytezaRequestImpl<Invitation> implements InvitationQueryRequest {

    /**
     * The account whose invitations are listed; it is final, so it cannot change after
     * construction.
     */
    private final IdOfAccount accountId;

    /**
     * Stores the account id without checking it.
     */
    public InvitationQueryRequestImpl(SytezaClient sytezaClient, IdOfAccount accountId) {
        super(sytezaClient, Invitation.class);
        this.accountId = accountId;
    }

    @Override
    protected void prepare(HttpRequestBuilder builder) throws SytezaException {
        // A GET with no parameters; the path is accounts, then the id, then invitations.
        builder.GET().setUrl(Entity.accounts, accountId, Entity.invitations);
    }
}

/*
 * Creates an invitation under one account. prepare sets POST, a URL with the account id between
 * the two entity segments, and the email as the only request parameter.
 */
package com.syteza.apiv3.client.impl.request.Invitation;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.SytezaException;
import com.syteza.apiv3.client.domain.Invitation;
import com.syteza.apiv3.client.domain.ids.IdOfAccount;
import com.syteza.apiv3.client.impl.request.SytezaRequestImpl;
import com.syteza.apiv3.client.request.Invitation.InvitationInsertRequest;

/**
 * Sends POST to accounts/{id}/invitations with the email as a parameter. A null email throws
 * IllegalArgumentException from addParam when the request runs.
 */
public class InvitationInsertRequestImpl extends SytezaRequestImpl<Invitation> implements InvitationInsertRequest {

    /**
     * Both fields are final, so one request object always invites the same address to the same
     * account.
     */
    private final IdOfAccount accountId;
    private final String email;

    /**
     * No validation happens here; the email is used only when prepare runs.
     */
    public InvitationInsertRequestImpl(SytezaClient sytezaClient, IdOfAccount accountId, String email) {
        super(sytezaClient, Invitation.class);
        this.accountId = accountId;
        this.email = email;
    }

    @Override
    protected void prepare(HttpRequestBuilder builder) throws SytezaException {
        // The order of setUrl's arguments gives the path accounts, then the id, then invitations.
        builder.POST()
               .setUrl(Entity.accounts, accountId, Entity.invitations)
               .addParam("email", email);
    }
}

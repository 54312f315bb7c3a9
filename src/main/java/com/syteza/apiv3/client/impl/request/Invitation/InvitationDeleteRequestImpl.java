/*
 * Deletes one invitation. prepare sets the HTTP method and a URL built from the stored id, and
 * Invitation.class goes to the base class as the result type.
 */
package com.syteza.apiv3.client.impl.request.Invitation;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.SytezaException;
import com.syteza.apiv3.client.domain.Invitation;
import com.syteza.apiv3.client.domain.ids.IdOfInvitation;
import com.syteza.apiv3.client.impl.request.SytezaRequestImpl;
import com.syteza.apiv3.client.request.Invitation.InvitationDeleteRequest;

/**
 * Sends DELETE to invitations/{id} for the id given at construction.
 */
public class InvitationDeleteRequestImpl extends SytezaRequestImpl<Invitation> implements InvitationDeleteRequest {

    /**
     * Fixed at construction, so each run of this request targets the same invitation.
     */
    private final IdOfInvitation invitationId;

    /**
     * The id is not checked here; prepare puts it in the URL as given.
     */
    public InvitationDeleteRequestImpl(SytezaClient sytezaClient, IdOfInvitation invitationId) {
        super(sytezaClient, Invitation.class);
        this.invitationId = invitationId;
    }

    @Override
    protected void prepare(HttpRequestBuilder builder) throws SytezaException {
        // Only the method and URL are set; no parameter or body is added.
        builder.DELETE().setUrl(Entity.invitations, invitationId);
    }
}

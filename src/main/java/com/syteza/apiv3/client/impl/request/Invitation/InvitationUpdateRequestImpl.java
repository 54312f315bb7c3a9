/*
 * Updates one invitation. prepare sets PUT and a URL built from the stored id, with
 * Invitation.class as the result type.
 */
package com.syteza.apiv3.client.impl.request.Invitation;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.SytezaException;
import com.syteza.apiv3.client.domain.Invitation;
import com.syteza.apiv3.client.domain.ids.IdOfInvitation;
import com.syteza.apiv3.client.impl.request.SytezaRequestImpl;
import com.syteza.apiv3.client.request.Invitation.InvitationUpdateRequest;

/**
 * Sends PUT to invitations/{id} for the id given at construction.
 */
public class InvitationUpdateRequestImpl extends SytezaRequestImpl<Invitation> implements InvitationUpdateRequest {

    /**
     * Fixed at construction, so each run of this request targets the same invitation.
     */
    private final IdOfInvitation invitationId;

    /**
     * The id is not checked here; prepare puts it in the URL as given.
     */
    public InvitationUpdateRequestImpl(SytezaClient sytezaClient, IdOfInvitation invitationId) {
        super(sytezaClient, Invitation.class);
        this.invitationId = invitationId;
    }

    @Override
    protected void prepare(HttpRequestBuilder builder) throws SytezaException {
        // Only the method and URL are set in this method; no parameter is added here.
        builder.PUT().setUrl(Entity.invitations, invitationId);
    }
}

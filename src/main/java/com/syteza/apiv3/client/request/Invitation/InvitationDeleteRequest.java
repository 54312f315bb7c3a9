package com.syteza.apiv3.client.request.Invitation;

import com.syteza.apiv3.client.domain.Invitation;
import com.syteza.apiv3.client.request.SytezaRequest;

/**
 * Deletes one invitation; the reply is the deleted Invitation.
 */
public interface InvitationDeleteRequest extends SytezaRequest<Invitation> {
}

package com.syteza.apiv3.client.request.Invitation;

import com.syteza.apiv3.client.domain.Invitation;
import com.syteza.apiv3.client.request.SytezaRequest;

/**
 * Updates one invitation; the reply is the updated Invitation.
 */
public interface InvitationUpdateRequest extends SytezaRequest<Invitation> {
}

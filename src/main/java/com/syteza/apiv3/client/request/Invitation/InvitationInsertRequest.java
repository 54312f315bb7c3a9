package com.syteza.apiv3.client.request.Invitation;

import com.syteza.apiv3.client.domain.Invitation;
import com.syteza.apiv3.client.request.SytezaRequest;

/**
 * Invites an email address into an account; the reply is the new Invitation.
 */
public interface InvitationInsertRequest extends SytezaRequest<Invitation> {
}

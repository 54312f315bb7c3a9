package com.syteza.apiv3.client.request.Invitation;

import com.syteza.apiv3.client.domain.Invitation;
import com.syteza.apiv3.client.request.SytezaRequest;

/**
 * Lists the invitations of one account; the reply holds one Invitation per entry.
 */
public interface InvitationQueryRequest extends SytezaRequest<Invitation> {
}

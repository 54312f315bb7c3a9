package com.syteza.apiv3.client.request.group;

import com.syteza.apiv3.client.domain.Group;
import com.syteza.apiv3.client.request.SytezaRequest;

/**
 * Deletes one group; the reply is the deleted Group.
 */
public interface GroupDeleteRequest extends SytezaRequest<Group> {
}

package com.syteza.apiv3.client.request.group;

import com.syteza.apiv3.client.domain.Group;
import com.syteza.apiv3.client.request.SytezaRequest;

/**
 * Updates one group; the reply is the updated Group.
 */
public interface GroupUpdateRequest extends SytezaRequest<Group> {
}

package com.syteza.apiv3.client.request.group;

import com.syteza.apiv3.client.domain.Group;
import com.syteza.apiv3.client.request.SytezaRequest;

/**
 * Creates a group; the reply is the new Group.
 */
public interface GroupInsertRequest extends SytezaRequest<Group> {
}

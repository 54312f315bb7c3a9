package com.syteza.apiv3.client.request.group;

import com.syteza.apiv3.client.domain.Group;
import com.syteza.apiv3.client.request.SytezaRequest;

/**
 * Lists groups; the reply holds one Group per entry.
 */
public interface GroupQueryRequest extends SytezaRequest<Group> {
}

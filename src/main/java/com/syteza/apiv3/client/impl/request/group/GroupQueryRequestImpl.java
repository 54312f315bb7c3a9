/*
 * Reads all groups without ids or filters. The constructor binds the client and the Group result
 * class, and prepare sets GET and the single-segment entity URL on the builder.
 */
package com.syteza.apiv3.client.impl.request.group;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.SytezaException;
import com.syteza.apiv3.client.domain.Group;
import com.syteza.apiv3.client.impl.request.SytezaRequestImpl;
import com.syteza.apiv3.client.request.group.GroupQueryRequest;

/**
 * Sends a plain GET to the groups collection.
 */
public class GroupQueryRequestImpl extends SytezaRequestImpl<Group> implements GroupQueryRequest {

    public GroupQueryRequestImpl(SytezaClient sytezaClient) {
        super(sytezaClient, Group.class);
    }

    @Override
    protected void prepare(HttpRequestBuilder builder) throws SytezaException {
        builder.GET().setUrl(Entity.groups);
    }
}

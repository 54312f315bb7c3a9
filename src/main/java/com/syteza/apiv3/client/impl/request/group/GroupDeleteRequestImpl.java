/*
 * Removes one group. The id captured at construction follows the groups entity in the URL. prepare
 * writes DELETE and that path onto the builder with no parameters, while Group.class goes to the
 * base request.
 */
package com.syteza.apiv3.client.impl.request.group;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.SytezaException;
import com.syteza.apiv3.client.domain.Group;
import com.syteza.apiv3.client.domain.ids.IdOfGroup;
import com.syteza.apiv3.client.impl.request.SytezaRequestImpl;
import com.syteza.apiv3.client.request.group.GroupDeleteRequest;

/**
 * Sends DELETE to groups/{id} for the id given at construction.
 */
public class GroupDeleteRequestImpl extends SytezaRequestImpl<Group> implements GroupDeleteRequest {

    /**
     * Final, so it is fixed for the life of the instance.
     */
    private final IdOfGroup groupId;

    public GroupDeleteRequestImpl(SytezaClient sytezaClient, IdOfGroup groupId) {
        super(sytezaClient, Group.class);
        this.groupId = groupId;
    }

    @Override
    protected void prepare(HttpRequestBuilder builder) throws SytezaException {
        builder.DELETE().setUrl(Entity.groups, groupId);
    }
}

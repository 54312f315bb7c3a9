/*
 * Edits one group. The constructor keeps the group id, which prepare appends after the groups
 * entity while setting PUT. No parameters are added, and the result type is Group.
 */
package com.syteza.apiv3.client.impl.request.group;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.SytezaException;
import com.syteza.apiv3.client.domain.Group;
import com.syteza.apiv3.client.domain.ids.IdOfGroup;
import com.syteza.apiv3.client.impl.request.SytezaRequestImpl;
import com.syteza.apiv3.client.request.group.GroupUpdateRequest;

/**
 * Sends PUT to groups/{id} for the id given at construction.
 */
public class GroupUpdateRequestImpl extends SytezaRequestImpl<Group> implements GroupUpdateRequest {

    /**
     * The group's own id, unlike the account id used when inserting a group.
     */
    private final IdOfGroup groupId;

    public GroupUpdateRequestImpl(SytezaClient sytezaClient, IdOfGroup groupId) {
        super(sytezaClient, Group.class);
        this.groupId = groupId;
    }

    @Override
    protected void prepare(HttpRequestBuilder builder) throws SytezaException {
        builder.PUT().setUrl(Entity.groups, groupId);
    }
}

/*
 * Adds a group to an account. prepare builds the nested path accounts, account id, groups, so the
 * parent account decides where the group lands. It sets POST and adds no parameters of its own.
 */
package com.syteza.apiv3.client.impl.request.group;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.SytezaException;
import com.syteza.apiv3.client.domain.Group;
import com.syteza.apiv3.client.domain.ids.IdOfAccount;
import com.syteza.apiv3.client.impl.request.SytezaRequestImpl;
import com.syteza.apiv3.client.request.group.GroupInsertRequest;

/**
 * Sends POST to accounts/{id}/groups, creating the group in the account given at
 * construction.
 */
public class GroupInsertRequestImpl extends SytezaRequestImpl<Group> implements GroupInsertRequest {

    /**
     * Id of the parent account, not of a group.
     */
    private final IdOfAccount accountId;

    public GroupInsertRequestImpl(SytezaClient sytezaClient, IdOfAccount accountId) {
        super(sytezaClient, Group.class);
        this.accountId = accountId;
    }

    @Override
    protected void prepare(HttpRequestBuilder builder) throws SytezaException {
        builder.POST().setUrl(Entity.accounts, accountId, Entity.groups);
    }
}

/*
 * Describes the call that reads one user. The constructor passes the client and User.class to the
 * base and keeps the user id, and prepare puts that id after the users entity on a GET.
 */
package com.syteza.apiv3.client.impl.request.user;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.SytezaException;
import com.syteza.apiv3.client.domain.User;
import com.syteza.apiv3.client.domain.ids.IdOfUser;
import com.syteza.apiv3.client.impl.request.SytezaRequestImpl;
import com.syteza.apiv3.client.request.user.UserQueryRequest;

/**
 * Sends GET to users/{id} for the id given at construction.
 */
public class UserQueryRequestImpl extends SytezaRequestImpl<User> implements UserQueryRequest {

    /**
     * Set once; prepare reads it each time it runs.
     */
    private final IdOfUser userId;

    public UserQueryRequestImpl(SytezaClient sytezaClient, IdOfUser userId) {
        super(sytezaClient, User.class);
        this.userId = userId;
    }

    @Override
    protected void prepare(HttpRequestBuilder builder) throws SytezaException {
        builder.GET().setUrl(Entity.users, userId);
    }
}

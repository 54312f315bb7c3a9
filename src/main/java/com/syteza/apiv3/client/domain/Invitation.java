package com.syteza.apiv3.client.domain;

import com.syteza.apiv3.client.domain.ids.IdOfInvitation;

/**
 * An invitation of an email address into an account, filled from the JSON reply.
 */
public class Invitation {

    private IdOfInvitation id;

    private String email;

    public IdOfInvitation getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }
}

package com.syteza.apiv3.client.domain;

import com.syteza.apiv3.client.domain.ids.IdOfAccount;

import org.joda.time.Instant;

/**
 * An account the user belongs to, as returned by the accounts endpoint.
 */
public class Account {
    private IdOfAccount id;
    private String name;
    private Instant createdDate;
    private Instant joinedDate;

    public IdOfAccount getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Instant getCreatedDate() {
        return createdDate;
    }

    /**
     * When the current user joined this account.
     */
    public Instant getJoinedDate() {
        return joinedDate;
    }
}

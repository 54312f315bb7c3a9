package com.syteza.apiv3.client.domain;

import com.syteza.apiv3.client.domain.ids.IdOfGroup;

/**
 * A group of users in an account. Filled from the JSON reply; the id is what the delete and update requests take.
 */
public class Group {

    private IdOfGroup id;

    public IdOfGroup getId() {
        return id;
    }
}

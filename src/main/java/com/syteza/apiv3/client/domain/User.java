package com.syteza.apiv3.client.domain;

import com.syteza.apiv3.client.domain.ids.IdOfUser;

/**
 * A user. Filled from the JSON reply; the id is what the query and update requests take.
 */
public class User {

    private IdOfUser id;

    public IdOfUser getId() {
        return id;
    }
}

package com.syteza.apiv3.client.domain;

import com.syteza.apiv3.client.domain.ids.IdOfTimelog;

/**
 * Time logged on a task. Filled from the JSON reply; the id is what the delete and update requests take.
 */
public class Timelog {

    private IdOfTimelog id;

    public IdOfTimelog getId() {
        return id;
    }
}

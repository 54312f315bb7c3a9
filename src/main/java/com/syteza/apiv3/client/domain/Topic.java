package com.syteza.apiv3.client.domain;

import com.syteza.apiv3.client.domain.ids.IdOfTopic;

/**
 * A topic. Filled from the JSON reply; the id is what the delete and update requests take.
 */
public class Topic {

    private IdOfTopic id;

    public IdOfTopic getId() {
        return id;
    }
}

package com.syteza.apiv3.client.domain;

import com.syteza.apiv3.client.domain.ids.IdOfTopicComment;

/**
 * A comment on a topic, filled from the JSON reply.
 */
public class TopicComment {

    private IdOfTopicComment id;

    public IdOfTopicComment getId() {
        return id;
    }
}

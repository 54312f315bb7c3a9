/*
 * Deletes one topic: the id given at construction is the only state, so an instance can target
 * just that topic, and prepare sets the method and URL from it.
 */
package com.syteza.apiv3.client.impl.request.topic;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.SytezaException;
import com.syteza.apiv3.client.domain.Topic;
import com.syteza.apiv3.client.domain.ids.IdOfTopic;
import com.syteza.apiv3.client.impl.request.SytezaRequestImpl;
import com.syteza.apiv3.client.request.topic.TopicDeleteRequest;

/**
 * Sends DELETE to topics/{id} for the id given at construction.
 */
public class TopicDeleteRequestImpl extends SytezaRequestImpl<Topic> implements TopicDeleteRequest {

    private final IdOfTopic topicId;

    public TopicDeleteRequestImpl(SytezaClient sytezaClient, IdOfTopic topicId) {
        super(sytezaClient, Topic.class);
        // Stored without a check; a null id reaches setUrl unchanged.
        this.topicId = topicId;
    }

    @Override
    protected void prepare(HttpRequestBuilder builder) throws SytezaException {
        builder.DELETE().setUrl(Entity.topics, topicId);
    }
}

/*
 * Describes one topic update call for the shared request base. The constructor hands the client
 * and Topic.class to the base and keeps the topic id. prepare later sets the method and path on
 * whatever builder it receives.
 */
package com.syteza.apiv3.client.impl.request.topic;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.SytezaException;
import com.syteza.apiv3.client.domain.Topic;
import com.syteza.apiv3.client.domain.ids.IdOfTopic;
import com.syteza.apiv3.client.impl.request.SytezaRequestImpl;
import com.syteza.apiv3.client.request.topic.TopicUpdateRequest;

/**
 * Sends PUT to topics/{id} for the id given at construction.
 */
public class TopicUpdateRequestImpl extends SytezaRequestImpl<Topic> implements TopicUpdateRequest {

    /**
     * Set once at construction, so every prepare call targets the same topic.
     */
    private final IdOfTopic topicId;

    public TopicUpdateRequestImpl(SytezaClient sytezaClient, IdOfTopic topicId) {
        super(sytezaClient, Topic.class);
        this.topicId = topicId;
    }

    @Override
    protected void prepare(HttpRequestBuilder builder) throws SytezaException {
        builder.PUT().setUrl(Entity.topics, topicId);
    }
}

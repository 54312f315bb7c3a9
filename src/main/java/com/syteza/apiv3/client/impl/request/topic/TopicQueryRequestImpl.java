/*
 * Lists topics without filters; with no fields of its own, every instance yields the same GET on
 * the topics path when prepare runs.
 */
package com.syteza.apiv3.client.impl.request.topic;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.SytezaException;
import com.syteza.apiv3.client.domain.Topic;
import com.syteza.apiv3.client.impl.request.SytezaRequestImpl;
import com.syteza.apiv3.client.request.topic.TopicQueryRequest;

/**
 * Sends a plain GET to the topics collection.
 */
public class TopicQueryRequestImpl extends SytezaRequestImpl<Topic> implements TopicQueryRequest {

    public TopicQueryRequestImpl(SytezaClient sytezaClient) {
        super(sytezaClient, Topic.class);
    }

    @Override
    protected void prepare(HttpRequestBuilder builder) throws SytezaException {
        builder.GET().setUrl(Entity.topics);
    }
}

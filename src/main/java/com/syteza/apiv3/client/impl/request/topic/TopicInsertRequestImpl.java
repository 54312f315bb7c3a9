/*
 * Creates a topic. prepare sets POST on the top-level topics path and adds no parameters, so the
 * request carries nothing from this instance beyond the method and URL.
 */
package com.syteza.apiv3.client.impl.request.topic;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.SytezaException;
import com.syteza.apiv3.client.domain.Topic;
import com.syteza.apiv3.client.impl.request.SytezaRequestImpl;
import com.syteza.apiv3.client.request.topic.TopicInsertRequest;

/**
 * Sends POST to the topics collection; the new topic takes no parent id.
 */
public class TopicInsertRequestImpl extends SytezaRequestImpl<Topic> implements TopicInsertRequest {

    public TopicInsertRequestImpl(SytezaClient sytezaClient) {
        super(sytezaClient, Topic.class);
    }

    @Override
    protected void prepare(HttpRequestBuilder builder) throws SytezaException {
        builder.POST().setUrl(Entity.topics);
    }
}

package com.syteza.apiv3.client.request.topic;

import com.syteza.apiv3.client.domain.Topic;
import com.syteza.apiv3.client.request.SytezaRequest;

/**
 * Creates a topic; the reply is the new Topic.
 */
public interface TopicInsertRequest extends SytezaRequest<Topic> {
}

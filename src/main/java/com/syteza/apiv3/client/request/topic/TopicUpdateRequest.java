package com.syteza.apiv3.client.request.topic;

import com.syteza.apiv3.client.domain.Topic;
import com.syteza.apiv3.client.request.SytezaRequest;

/**
 * Updates one topic; the reply is the updated Topic.
 */
public interface TopicUpdateRequest extends SytezaRequest<Topic> {
}

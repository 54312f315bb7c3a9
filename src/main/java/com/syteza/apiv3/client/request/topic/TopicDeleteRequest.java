package com.syteza.apiv3.client.request.topic;

import com.syteza.apiv3.client.domain.Topic;
import com.syteza.apiv3.client.request.SytezaRequest;

/**
 * Deletes one topic; the reply is the deleted Topic.
 */
public interface TopicDeleteRequest extends SytezaRequest<Topic> {
}

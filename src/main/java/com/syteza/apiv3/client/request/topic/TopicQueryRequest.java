package com.syteza.apiv3.client.request.topic;

import com.syteza.apiv3.client.domain.Topic;
import com.syteza.apiv3.client.request.SytezaRequest;

/**
 * Lists topics; the reply holds one Topic per entry.
 */
public interface TopicQueryRequest extends SytezaRequest<Topic> {
}

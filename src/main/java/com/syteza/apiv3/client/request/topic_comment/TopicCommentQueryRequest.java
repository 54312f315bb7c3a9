package com.syteza.apiv3.client.request.topic_comment;

import com.syteza.apiv3.client.domain.TopicComment;
import com.syteza.apiv3.client.request.SytezaRequest;

/**
 * Lists topic comments; the reply holds one TopicComment per entry.
 */
public interface TopicCommentQueryRequest extends SytezaRequest<TopicComment> {
}

package com.syteza.apiv3.client.request.topic_comment;

import com.syteza.apiv3.client.domain.TopicComment;
import com.syteza.apiv3.client.request.SytezaRequest;

/**
 * Creates a topic comment; the reply is the new TopicComment.
 */
public interface TopicCommentInsertRequest extends SytezaRequest<TopicComment> {
}

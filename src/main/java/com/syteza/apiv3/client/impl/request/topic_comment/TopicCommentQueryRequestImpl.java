/*
 * Describes the topic comment listing call. The constructor gives the base the client and
 * TopicComment.class, and prepare sets GET with the collection as the whole path. The class has no
 * fields, so every instance builds the same request.
 */
package com.syteza.apiv3.client.impl.request.topic_comment;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.SytezaException;
import com.syteza.apiv3.client.domain.TopicComment;
import com.syteza.apiv3.client.impl.request.SytezaRequestImpl;
import com.syteza.apiv3.client.request.topic_comment.TopicCommentQueryRequest;

/**
 * Sends a plain GET to the topic_comments collection.
 */
public class TopicCommentQueryRequestImpl extends SytezaRequestImpl<TopicComment> implements TopicCommentQueryRequest {

    public TopicCommentQueryRequestImpl(SytezaClient sytezaClient) {
        super(sytezaClient, TopicComment.class);
    }

    @Override
    protected void prepare(HttpRequestBuilder builder) throws SytezaException {
        builder.GET().setUrl(Entity.topic_comments);
    }
}

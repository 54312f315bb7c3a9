/*
 * Describes the call that creates a topic comment. The constructor gives the base the client and
 * TopicComment.class. prepare sets POST on the bare collection path, since the instance keeps no
 * state of its own.
 */
package com.syteza.apiv3.client.impl.request.topic_comment;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.SytezaException;
import com.syteza.apiv3.client.domain.TopicComment;
import com.syteza.apiv3.client.impl.request.SytezaRequestImpl;
import com.syteza.apiv3.client.request.topic_comment.TopicCommentInsertRequest;

/**
 * Sends POST to the topic_comments collection; the new topic comment takes no parent id.
 */
public class TopicCommentInsertRequestImpl extends SytezaRequestImpl<TopicComment> implements TopicCommentInsertRequest {

    public TopicCommentInsertRequestImpl(SytezaClient sytezaClient) {
        super(sytezaClient, TopicComment.class);
    }

    @Override
    protected void prepare(HttpRequestBuilder builder) throws SytezaException {
        builder.POST().setUrl(Entity.topic_comments);
    }
}

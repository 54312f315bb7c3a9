/*
 * Reads the comments collection. No ids or filters are held, so prepare sets only GET and the
 * entity URL. The constructor just binds the client and the Comment result type.
 */
package com.syteza.apiv3.client.impl.request.comment;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.SytezaException;
import com.syteza.apiv3.client.domain.Comment;
import com.syteza.apiv3.client.impl.request.SytezaRequestImpl;
import com.syteza.apiv3.client.request.comment.CommentQueryRequest;

/**
 * Sends a plain GET to the comments collection.
 */
public class CommentQueryRequestImpl extends SytezaRequestImpl<Comment> implements CommentQueryRequest {

    public CommentQueryRequestImpl(SytezaClient sytezaClient) {
        super(sytezaClient, Comment.class);
    }

    @Override
    public void prepare(HttpRequestBuilder builder) throws SytezaException {
        builder.GET().setUrl(Entity.comments);
    }
}

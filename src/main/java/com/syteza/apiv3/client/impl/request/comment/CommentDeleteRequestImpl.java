/*
 * Removes a single comment. The id captured in the constructor is appended after the comments
 * entity when prepare fills the builder. Comment.class is passed to the base request as the result
 * type, even though the verb is DELETE.
 */
package com.syteza.apiv3.client.impl.request.comment;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.SytezaException;
import com.syteza.apiv3.client.domain.Comment;
import com.syteza.apiv3.client.domain.ids.IdOfComment;
import com.syteza.apiv3.client.impl.request.SytezaRequestImpl;
import com.syteza.apiv3.client.request.comment.CommentDeleteRequest;

/**
 * Sends DELETE to comments/{id} for the id given at construction.
 */
public class CommentDeleteRequestImpl extends SytezaRequestImpl<Comment> implements CommentDeleteRequest {

    /**
     * Final, so each instance deletes one comment only.
     */
    private final IdOfComment commentId;

    public CommentDeleteRequestImpl(SytezaClient sytezaClient, IdOfComment commentId) {
        super(sytezaClient, Comment.class);
        this.commentId = commentId;
    }

    @Override
    protected void prepare(HttpRequestBuilder builder) throws SytezaException {
        builder.DELETE().setUrl(Entity.comments, commentId);
    }
}

/*
 * Edits one comment in place. The constructor keeps the comment id, and prepare turns it into the
 * path segment after the comments entity, with PUT as the verb. The request carries Comment as its
 * result type.
 */
package com.syteza.apiv3.client.impl.request.comment;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.SytezaException;
import com.syteza.apiv3.client.domain.Comment;
import com.syteza.apiv3.client.domain.ids.IdOfComment;
import com.syteza.apiv3.client.impl.request.SytezaRequestImpl;
import com.syteza.apiv3.client.request.comment.CommentUpdateRequest;

/**
 * Sends PUT to comments/{id} for the id given at construction.
 */
public class CommentUpdateRequestImpl extends SytezaRequestImpl<Comment> implements CommentUpdateRequest {

    /**
     * Set once, so every prepare call targets this comment.
     */
    private final IdOfComment commentId;

    public CommentUpdateRequestImpl(SytezaClient sytezaClient, IdOfComment commentId) {
        super(sytezaClient, Comment.class);
        this.commentId = commentId;
    }

    @Override
    protected void prepare(HttpRequestBuilder builder) throws SytezaException {
        builder.PUT().setUrl(Entity.comments, commentId);
    }
}

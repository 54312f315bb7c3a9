package com.syteza.apiv3.client.request.comment;

import com.syteza.apiv3.client.domain.Comment;
import com.syteza.apiv3.client.request.SytezaRequest;

/**
 * Creates a comment in a folder or a task; the reply is the new Comment.
 */
public interface CommentInsertRequest extends SytezaRequest<Comment> {
}

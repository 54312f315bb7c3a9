package com.syteza.apiv3.client.request.comment;

import com.syteza.apiv3.client.domain.Comment;
import com.syteza.apiv3.client.request.SytezaRequest;

/**
 * Deletes one comment; the reply is the deleted Comment.
 */
public interface CommentDeleteRequest extends SytezaRequest<Comment> {
}

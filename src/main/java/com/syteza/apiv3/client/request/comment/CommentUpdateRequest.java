package com.syteza.apiv3.client.request.comment;

import com.syteza.apiv3.client.domain.Comment;
import com.syteza.apiv3.client.request.SytezaRequest;

/**
 * Updates one comment; the reply is the updated Comment.
 */
public interface CommentUpdateRequest extends SytezaRequest<Comment> {
}

package com.syteza.apiv3.client.request.comment;

import com.syteza.apiv3.client.domain.Comment;
import com.syteza.apiv3.client.request.SytezaRequest;

/**
 * Lists comments; the reply holds one Comment per entry.
 */
public interface CommentQueryRequest extends SytezaRequest<Comment> {
}

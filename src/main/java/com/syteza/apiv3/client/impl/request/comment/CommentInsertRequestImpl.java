/*
 * Creates a comment under either a folder or a task. The two constructors differ only in which id
 * they store, and prepare picks the path from that. A non-null folder id wins; otherwise the task
 * id is used. POST is set before the branch, so both paths post.
 */
package com.syteza.apiv3.client.impl.request.comment;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.SytezaException;
import com.syteza.apiv3.client.domain.Comment;
import com.syteza.apiv3.client.domain.ids.IdOfFolder;
import com.syteza.apiv3.client.domain.ids.IdOfTask;
import com.syteza.apiv3.client.impl.request.SytezaRequestImpl;
import com.syteza.apiv3.client.request.comment.CommentInsertRequest;

/**
 * Sends POST to folders/{id}/comments or tasks/{id}/comments, whichever parent was given at
 * construction.
 */
public class CommentInsertRequestImpl extends SytezaRequestImpl<Comment> implements CommentInsertRequest {

    /**
     * Each constructor sets exactly one of the two parents.
     */
    private IdOfFolder folderId;
    private IdOfTask taskId;

    public CommentInsertRequestImpl(SytezaClient sytezaClient, IdOfFolder folderId) {
        super(sytezaClient, Comment.class);
        this.folderId = folderId;
    }

    public CommentInsertRequestImpl(SytezaClient sytezaClient, IdOfTask taskId) {
        super(sytezaClient, Comment.class);
        this.taskId = taskId;
    }

    @Override
    public void prepare(HttpRequestBuilder builder) throws SytezaException {
        builder.POST();
        // Example: built with a task id, folderId stays null and the else branch posts to that
        // task's comments.
        if (folderId != null) {
            builder.setUrl(Entity.folders, folderId, Entity.comments);
        } else {
            builder.setUrl(Entity.tasks, taskId, Entity.comments);
        }
    }
}

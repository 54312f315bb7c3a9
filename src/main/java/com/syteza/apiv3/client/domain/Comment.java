/*
 * Read-only holder of a comment's id, author, text, creation time and owner; the class has no
 * setters, so the values come only from whatever fills its private fields.
 */
package com.syteza.apiv3.client.domain;

import com.syteza.apiv3.client.domain.ids.IdOfComment;
import com.syteza.apiv3.client.domain.ids.IdOfContact;
import com.syteza.apiv3.client.domain.ids.IdOfFolder;
import com.syteza.apiv3.client.domain.ids.IdOfTask;

import org.joda.time.Instant;

/**
 * A comment on a folder or a task. Exactly one of folderId and taskId is set.
 */
public class Comment {
    private IdOfComment id;
    private IdOfContact authorId;
    private String text;
    private Instant createdDate;
    /**
     * Test both owner getters for null to learn whether a folder or a task holds the comment.
     */
    private IdOfFolder folderId;
    private IdOfTask taskId;

    public IdOfComment getId() {
        return id;
    }

    public IdOfContact getAuthorId() {
        return authorId;
    }

    public String getText() {
        return text;
    }

    public Instant getCreatedDate() {
        return createdDate;
    }

    public IdOfFolder getFolderId() {
        return folderId;
    }

    public IdOfTask getTaskId() {
        return taskId;
    }
}

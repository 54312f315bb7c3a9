package com.syteza.apiv3.client.domain;

import com.syteza.apiv3.client.domain.ids.IdOfAttachment;
import com.syteza.apiv3.client.domain.ids.IdOfContact;
import com.syteza.apiv3.client.domain.ids.IdOfFolder;
import com.syteza.apiv3.client.domain.ids.IdOfTask;

import org.joda.time.Instant;

/**
 * A file attached to a folder or a task. Exactly one of folderId and taskId is set.
 */
public class Attachment {
    private IdOfAttachment id;
    private IdOfContact authorId;
    private String name;
    private Instant createdDate;
    private String contentType;
    private Long size;
    private IdOfFolder folderId;
    private IdOfTask taskId;

    public IdOfAttachment getId() {
        return id;
    }

    public IdOfContact getAuthorId() {
        return authorId;
    }

    public String getName() {
        return name;
    }

    public Instant getCreatedDate() {
        return createdDate;
    }

    public String getContentType() {
        return contentType;
    }

    /**
     * Size of the content in bytes.
     */
    public Long getSize() {
        return size;
    }

    public IdOfFolder getFolderId() {
        return folderId;
    }

    public IdOfTask getTaskId() {
        return taskId;
    }
}

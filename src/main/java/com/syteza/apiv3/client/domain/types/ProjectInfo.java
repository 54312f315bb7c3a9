package com.syteza.apiv3.client.domain.types;

import com.syteza.apiv3.client.domain.ids.IdOfContact;

/**
 * Project details of a folder that is a project.
 */
public class ProjectInfo {
    private IdOfContact authorId;
    private IdOfContact ownerId;
    private String status;

    public IdOfContact getAuthorId() {
        return authorId;
    }

    public IdOfContact getOwnerId() {
        return ownerId;
    }

    public String getStatus() {
        return status;
    }
}

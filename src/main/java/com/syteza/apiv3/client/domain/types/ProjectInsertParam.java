package com.syteza.apiv3.client.domain.types;

import com.syteza.apiv3.client.domain.ids.IdOfContact;

/**
 * Makes a new folder a project with the given owner; sent as JSON.
 */
public class ProjectInsertParam {
    private final IdOfContact ownerId;

    public ProjectInsertParam(IdOfContact ownerId) {
        this.ownerId = ownerId;
    }

    public IdOfContact getOwnerId() {
        return ownerId;
    }
}

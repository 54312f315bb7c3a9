package com.syteza.apiv3.client.domain.types;

import com.syteza.apiv3.client.domain.ids.IdOfContact;

/**
 * Changes the project details of a folder; sent as JSON.
 */
public class ProjectUpdateParam {
    private final IdOfContact ownerId;

    public ProjectUpdateParam(IdOfContact ownerId) {
        this.ownerId = ownerId;
    }

    public IdOfContact getOwnerId() {
        return ownerId;
    }
}

package com.syteza.apiv3.client.domain.types;

import com.syteza.apiv3.client.domain.ids.IdOfAttachment;

/**
 * Short description of an attachment inside a change or comment: its id and file name.
 */
public class AttachInfo {
    private IdOfAttachment id;
    private String name;

    public IdOfAttachment getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

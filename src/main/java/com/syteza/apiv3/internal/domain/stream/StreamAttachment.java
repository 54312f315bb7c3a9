/*
 * Read-only snapshot of one attachment, holding its id, name, version, author and creation
 * instant. There are no setters or constructors, so the fields are filled reflectively, as Gson
 * does, and the proofing review changes in StreamChange reference it.
 */
package com.syteza.apiv3.internal.domain.stream;

import com.syteza.apiv3.client.domain.ids.IdOfAttachment;
import com.syteza.apiv3.client.domain.ids.IdOfContact;

import org.joda.time.Instant;

public class StreamAttachment {
    private IdOfAttachment id;
    private String name;
    private int version;
    private IdOfContact authorId;
    private Instant createdDate;

    public IdOfAttachment getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getVersion() {
        return version;
    }

    public IdOfContact getAuthorId() {
        return authorId;
    }

    public Instant getCreatedDate() {
        return createdDate;
    }
}

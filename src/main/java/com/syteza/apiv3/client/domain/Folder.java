/*
 * Read-only folder data: id, account, title, description, creation and update times, linked folder
 * ids, shared contact ids and a permalink. Only getters exist.
 */
package com.syteza.apiv3.client.domain;

import com.syteza.apiv3.client.domain.ids.IdOfAccount;
import com.syteza.apiv3.client.domain.ids.IdOfContact;
import com.syteza.apiv3.client.domain.ids.IdOfFolder;

import java.util.Set;

import org.joda.time.Instant;

/**
 * A folder (or project) holding tasks and subfolders.
 */
public class Folder {
    private IdOfFolder id;
    private IdOfAccount accountId;
    private String title;
    private String description;
    private Instant createdDate;
    private Instant updatedDate;
    /**
     * These hold ids only, not Folder objects; a Set keeps each id once, and AbstractId equality
     * compares the class and the raw string.
     */
    private Set<IdOfFolder> parentIds;
    private Set<IdOfFolder> childIds;
    /**
     * Ids of the contacts the folder is shared with.
     */
    private Set<IdOfContact> sharedIds;
    private String permalink;

    public IdOfFolder getId() {
        return id;
    }

    public IdOfAccount getAccountId() {
        return accountId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public Instant getCreatedDate() {
        return createdDate;
    }

    public Instant getUpdatedDate() {
        return updatedDate;
    }

    public Set<IdOfFolder> getParentIds() {
        return parentIds;
    }

    public Set<IdOfFolder> getChildIds() {
        return childIds;
    }

    public Set<IdOfContact> getSharedIds() {
        return sharedIds;
    }

    public String getPermalink() {
        return permalink;
    }
}

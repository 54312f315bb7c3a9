/*
 * Read-only task data: identity, account, title with full and brief descriptions, a standard
 * status plus an optional custom status, permalink, timestamps and four id collections. Only
 * getters exist, so the private fields are filled from outside this class.
 */
package com.syteza.apiv3.client.domain;

import com.syteza.apiv3.client.domain.ids.IdOfAccount;
import com.syteza.apiv3.client.domain.ids.IdOfContact;
import com.syteza.apiv3.client.domain.ids.IdOfCustomStatus;
import com.syteza.apiv3.client.domain.ids.IdOfFolder;
import com.syteza.apiv3.client.domain.ids.IdOfTask;
import com.syteza.apiv3.client.domain.types.TaskStatus;

import java.util.Collection;

import org.joda.time.Instant;

/**
 * A task. The id collections are filled only when asked for with the matching TaskFields.
 */
public class Task {
    private IdOfTask id;
    private IdOfAccount accountId;
    private String title;
    private String description;
    private String briefDescription;
    /**
     * status holds one of the standard TaskStatus values, while customStatusId names a
     * TaskCustomStatus whose group ties it back to such a value.
     */
    private TaskStatus status;
    private IdOfCustomStatus customStatusId;
    private String permalink;
    /**
     * Joda Instants: points on the time line that carry no time zone.
     */
    private Instant createdDate;
    private Instant updatedDate;
    /**
     * Declared as Collection, not Set, so the order and any duplicates in the filled values are
     * kept; each stays null, the Java default, when its TaskFields were not requested.
     */
    private Collection<IdOfFolder> parentIds;
    private Collection<IdOfContact> authorIds;
    private Collection<IdOfContact> responsibleIds;
    private Collection<IdOfContact> sharedIds;

    public IdOfTask getId() {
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

    public String getBriefDescription() {
        return briefDescription;
    }

    public TaskStatus getStatus() {
        return status;
    }

    public IdOfCustomStatus getCustomStatusId() {
        return customStatusId;
    }

    public String getPermalink() {
        return permalink;
    }

    public Instant getCreatedDate() {
        return createdDate;
    }

    public Instant getUpdatedDate() {
        return updatedDate;
    }

    public Collection<IdOfFolder> getParentIds() {
        return parentIds;
    }

    public Collection<IdOfContact> getAuthorIds() {
        return authorIds;
    }

    public Collection<IdOfContact> getResponsibleIds() {
        return responsibleIds;
    }

    public Collection<IdOfContact> getSharedIds() {
        return sharedIds;
    }
}

/*
 * Carries a compact view of a task found by text search: its id, title, TaskDates, parent folder
 * ids, custom status id and responsible contact ids. TextSearchResult holds these in its tasks
 * list, next to the matching folders.
 */
package com.syteza.apiv3.internal.domain;

import com.syteza.apiv3.client.domain.ids.IdOfContact;
import com.syteza.apiv3.client.domain.ids.IdOfCustomStatus;
import com.syteza.apiv3.client.domain.ids.IdOfFolder;
import com.syteza.apiv3.client.domain.ids.IdOfTask;
import com.syteza.apiv3.client.domain.types.TaskDates;

import java.util.Set;

public class TaskSearchResult
{
    private IdOfTask id;
    private String title;
    private TaskDates dates;
    /**
     * This is a Set of folder ids, so one task can be listed under several parent folders, each
     * appearing once.
     */
    private Set<IdOfFolder> parentIds;
    /**
     * This is a single id, so a search result carries at most one custom status.
     */
    private IdOfCustomStatus customStatusId;
    /**
     * As a Set, this holds each responsible contact at most once, and it may hold none or several.
     */
    private Set<IdOfContact> responsibleIds;

    public IdOfTask getId()
    {
        return id;
    }

    public String getTitle()
    {
        return title;
    }

    public TaskDates getDates()
    {
        return dates;
    }

    public Set<IdOfFolder> getParentIds()
    {
        return parentIds;
    }

    public IdOfCustomStatus getCustomStatusId()
    {
        return customStatusId;
    }

    public Set<IdOfContact> getResponsibleIds()
    {
        return responsibleIds;
    }
}

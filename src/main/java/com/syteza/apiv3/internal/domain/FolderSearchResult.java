/*
 * Carries a compact view of a folder found by text search: its id, title, FolderColor and
 * ProjectInfo. TextSearchResult collects these in its folders list, beside TaskSearchResult
 * entries for tasks.
 */
package com.syteza.apiv3.internal.domain;

import com.syteza.apiv3.client.domain.ids.IdOfFolder;
import com.syteza.apiv3.client.domain.types.FolderColor;
import com.syteza.apiv3.client.domain.types.ProjectInfo;

public class FolderSearchResult
{
    private IdOfFolder id;
    private String title;
    private FolderColor color;
    private ProjectInfo project;

    public IdOfFolder getId()
    {
        return id;
    }

    public String getTitle()
    {
        return title;
    }

    public FolderColor getColor()
    {
        return color;
    }

    public ProjectInfo getProject()
    {
        return project;
    }
}

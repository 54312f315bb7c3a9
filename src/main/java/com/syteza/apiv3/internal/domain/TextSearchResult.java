/*
 * Bundles the hits of one text search as two separate lists, tasks as TaskSearchResult and folders
 * as FolderSearchResult, so callers read each kind on its own.
 */
package com.syteza.apiv3.internal.domain;

import java.util.List;

public class TextSearchResult
{
    private List<TaskSearchResult> tasks;
    private List<FolderSearchResult> folders;

    public List<TaskSearchResult> getTasks()
    {
        return tasks;
    }

    public List<FolderSearchResult> getFolders()
    {
        return folders;
    }
}

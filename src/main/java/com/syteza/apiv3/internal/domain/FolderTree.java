/*
 * Extends the client FolderTree with a set of child folder ids and a nullable starred flag, which
 * is boxed the same way as on Folder.
 */
package com.syteza.apiv3.internal.domain;

import com.syteza.apiv3.client.domain.ids.IdOfFolder;

import java.util.Set;

public class FolderTree extends com.syteza.apiv3.client.domain.FolderTree
{
    private Set<IdOfFolder> children;
    private Boolean starred;

    public Set<IdOfFolder> getChildren ()
    {
        return children;
    }

    public Boolean getStarred()
    {
        return starred;
    }
}

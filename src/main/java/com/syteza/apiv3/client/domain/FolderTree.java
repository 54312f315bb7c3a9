package com.syteza.apiv3.client.domain;

import com.syteza.apiv3.client.domain.ids.IdOfFolder;

/**
 * One node of the folder tree: a folder's id and title without its details.
 */
public class FolderTree {
    private IdOfFolder id;
    private String title;

    public IdOfFolder getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}

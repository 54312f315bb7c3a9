/*
 * Holds one board: its title, and ids that link it to an account, a folder, a workflow, an author
 * contact and its member contacts, plus the custom statuses it excludes. It implements Entity, so
 * it fits wherever the shared id contract is expected. Its fields have no setters and no
 * constructor assigns them, so every getter returns null until the fields are filled from outside.
 */
package com.syteza.apiv3.internal.domain;

import com.syteza.apiv3.client.domain.Entity;
import com.syteza.apiv3.client.domain.ids.IdOfAccount;
import com.syteza.apiv3.client.domain.ids.IdOfContact;
import com.syteza.apiv3.client.domain.ids.IdOfCustomStatus;
import com.syteza.apiv3.client.domain.ids.IdOfFolder;
import com.syteza.apiv3.client.domain.ids.IdOfWorkflow;
import com.syteza.apiv3.internal.domain.ids.IdOfBoard;

import java.util.Set;

public class Board implements Entity
{
    private IdOfBoard id;
    private String title;
    private IdOfAccount accountId;
    private IdOfFolder folderId;
    private IdOfWorkflow workflowId;
    private IdOfContact authorId;
    /**
     * As a Set, this holds each member contact id at most once.
     */
    private Set<IdOfContact> memberIds;
    /**
     * These are the custom status ids excluded on this board, each held at most once since the
     * type is a Set.
     */
    private Set<IdOfCustomStatus> excludedStatusIds;

    /**
     * This is a covariant override: code holding a Board gets an IdOfBoard directly, while code
     * holding only an Entity sees the interface's wider return type.
     */
    @Override
    public IdOfBoard getId()
    {
        return id;
    }

    public String getTitle()
    {
        return title;
    }

    public IdOfAccount getAccountId()
    {
        return accountId;
    }

    public IdOfFolder getFolderId()
    {
        return folderId;
    }

    public IdOfWorkflow getWorkflowId()
    {
        return workflowId;
    }

    public IdOfContact getAuthorId()
    {
        return authorId;
    }

    public Set<IdOfContact> getMemberIds()
    {
        return memberIds;
    }

    public Set<IdOfCustomStatus> getExcludedStatusIds()
    {
        return excludedStatusIds;
    }
}

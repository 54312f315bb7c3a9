/*
 * Models a chat channel implementing Entity: its title, ChatChannelType, owning account id,
 * creation Instant, member contact ids and an archived flag. Every field is read-only through
 * getters, and no code here assigns any of them.
 */
package com.syteza.apiv3.internal.domain;

import com.syteza.apiv3.client.domain.Entity;
import com.syteza.apiv3.client.domain.ids.IdOfAccount;
import com.syteza.apiv3.client.domain.ids.IdOfContact;
import com.syteza.apiv3.internal.domain.ids.IdOfChatChannel;
import com.syteza.apiv3.internal.domain.types.ChatChannelType;

import java.util.Set;

import org.joda.time.Instant;

public class ChatChannel implements Entity
{
    private IdOfChatChannel id;
    private String title;
    private ChatChannelType type;
    private IdOfAccount accountId;
    /**
     * Uses a Joda-Time Instant, which is a point on the timeline with no time zone attached.
     */
    private Instant createdDate;
    private Set<IdOfContact> memberIds;
    /**
     * This is a primitive, so it reads false when never filled, and an unpopulated channel
     * therefore looks not archived.
     */
    private boolean archived;

    /**
     * The return type is narrowed to IdOfChatChannel, so callers need no cast when holding a
     * ChatChannel.
     */
    @Override
    public IdOfChatChannel getId()
    {
        return id;
    }

    public String getTitle()
    {
        return title;
    }

    public ChatChannelType getType()
    {
        return type;
    }

    public IdOfAccount getAccountId()
    {
        return accountId;
    }

    public Instant getCreatedDate()
    {
        return createdDate;
    }

    public Set<IdOfContact> getMemberIds()
    {
        return memberIds;
    }

    public boolean isArchived()
    {
        return archived;
    }
}

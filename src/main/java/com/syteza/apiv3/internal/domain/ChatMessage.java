/*
 * Represents one chat message: ids of its channel and its author user, created and last-updated
 * instants, a Type, and its content. It does not implement Entity, unlike ChatChannel, although it
 * has its own getId.
 */
package com.syteza.apiv3.internal.domain;

import com.syteza.apiv3.client.domain.ids.IdOfUser;
import com.syteza.apiv3.internal.domain.ids.IdOfChatChannel;
import com.syteza.apiv3.internal.domain.ids.IdOfChatMessage;
import com.syteza.apiv3.internal.domain.types.ChatMessageContentNode;

import java.util.List;

import org.joda.time.Instant;

public class ChatMessage
{
    /**
     * This has a single constant, UserMessage, so getType returns either that or null.
     */
    public enum Type
    {
        UserMessage
    }

    private IdOfChatMessage id;
    private IdOfChatChannel channelId;
    /**
     * The author is typed as IdOfUser, whereas ChatChannel lists its members as IdOfContact.
     */
    private IdOfUser authorId;
    private Instant createdDate;
    private Instant lastUpdatedDate;
    private Type type;
    /**
     * The body is held as an ordered List of ChatMessageContentNode values, not as a plain string
     * field.
     */
    private List<ChatMessageContentNode> content;

    public IdOfChatMessage getId()
    {
        return id;
    }

    public IdOfChatChannel getChannelId()
    {
        return channelId;
    }

    public IdOfUser getAuthorId()
    {
        return authorId;
    }

    public Instant getCreatedDate()
    {
        return createdDate;
    }

    public Instant getLastUpdatedDate()
    {
        return lastUpdatedDate;
    }

    public Type getType()
    {
        return type;
    }

    public List<ChatMessageContentNode> getContent()
    {
        return content;
    }
}

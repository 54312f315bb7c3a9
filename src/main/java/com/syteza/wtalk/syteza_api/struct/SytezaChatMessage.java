/*
 * Stores one chat message as a Realm object keyed by its id and tagged with its channel and author
 * ids, all copied as strings from the API's ChatMessage. Dates and type are strings too, and
 * getCreationTime and getLastUpdateTime parse the dates back into Instants. Content nodes pass
 * through Content.FROM_NODE, so every stored content item is typed "text" and holds only the
 * node's text. GET_ID lets SytezaChat delete stored messages by id.
 */
package com.syteza.wtalk.syteza_api.struct;

import com.google.common.base.Function;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.syteza.apiv3.internal.domain.ChatMessage;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import org.joda.time.Instant;

public class SytezaChatMessage extends RealmObject {

    public static final Function<ChatMessage, SytezaChatMessage> FROM_SERVER_MESSAGE =
            new Function<ChatMessage, SytezaChatMessage>() {
                @Override
                public SytezaChatMessage apply(ChatMessage chatMessage) {
                    return new SytezaChatMessage(chatMessage);
                }
            };

    public static final Function<SytezaChatMessage, String> GET_ID = new Function<SytezaChatMessage, String>() {
        @Override
        public String apply(SytezaChatMessage sytezaChatMessage) {
            return sytezaChatMessage.getId();
        }
    };

    @lombok.Getter
    @PrimaryKey
    private String id;

    @lombok.Getter
    private String channelId;

    @lombok.Getter
    private String authorId;

    @lombok.Getter
    private String createdDate;

    @lombok.Getter
    private String lastUpdatedDate;

    @lombok.Getter
    private String type;

    @lombok.Getter
    private RealmList<Content> content;

    public SytezaChatMessage(ChatMessage chatMessage) {
        this.id = chatMessage.getId().toString();
        this.channelId = chatMessage.getChannelId().toString();
        this.authorId = chatMessage.getAuthorId().toString();
        this.createdDate = chatMessage.getCreatedDate().toString();
        this.lastUpdatedDate = chatMessage.getLastUpdatedDate().toString();
        this.type = chatMessage.getType().toString();
        this.content = new RealmList<>();
        // Iterables.transform is lazy, so ImmutableList.copyOf converts every node once before
        // they are added; copyOf also rejects a null result.
        this.content.addAll(ImmutableList.copyOf(Iterables.transform(chatMessage.getContent(), Content.FROM_NODE)));
    }

    /**
     * Realm needs a public no-argument constructor to create instances when reading stored
     * messages.
     */
    public SytezaChatMessage() {
    }

    public Instant getCreationTime() {
        return Instant.parse(createdDate);
    }

    /**
     * Lombok still generates getCreatedDate and getLastUpdatedDate returning the raw strings,
     * since these parsing methods use different names.
     */
    public Instant getLastUpdateTime() {
        return Instant.parse(lastUpdatedDate);
    }
}

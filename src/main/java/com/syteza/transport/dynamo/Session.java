/*
 * Holds a session record read from and written to JSON under the snake_case keys id, last_ack,
 * last_message_id and recommended_host, through the @JsonCreator constructor. The one-argument
 * constructor leaves both counters at zero and the host null. GET_LAST_ACK is a Guava Function for
 * mapping sessions to their last acknowledged id. getNextMessageId hands out message ids by
 * post-increment: with lastMessageId at 5 it returns 5 and leaves 6.
 */
package com.syteza.transport.dynamo;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.base.Function;

public class Session {
    public static final Function<Session, Long> GET_LAST_ACK = new Function<Session, Long>() {
        @Override
        public Long apply(final Session session) {
            return session.getLastAck();
        }
    };

    @JsonProperty("id")
    protected String id;

    @JsonProperty("last_ack")
    private long lastAck;

    @JsonProperty("last_message_id")
    private long lastMessageId;

    @JsonProperty("recommended_host")
    private String recommendedHost;

    public String getId() {
        return id;
    }

    public long getLastAck() {
        return lastAck;
    }

    public void setLastAck(long newLastAck) {
        lastAck = newLastAck;
    }

    public long getLastMessageId() {
        return lastMessageId;
    }

    public void setLastMessageId(final long lastMessageId) {
        this.lastMessageId = lastMessageId;
    }

    public String getRecommendedHost() {
        return recommendedHost;
    }

    public void setRecommendedHost(final String recommendedHost) {
        this.recommendedHost = recommendedHost;
    }

    @JsonCreator
    public Session(@JsonProperty("id") final String id,
                   @JsonProperty("last_ack") final long lastAck,
                   @JsonProperty("last_message_id") final long lastMessageId,
                   @JsonProperty("recommended_host") final String recommendedHost) {
        this.id = id;
        this.lastAck = lastAck;
        this.lastMessageId = lastMessageId;
        this.recommendedHost = recommendedHost;
    }

    public Session(final String id) {
        this.id = id;
    }

    /**
     * Returns {@link #lastMessageId lastMessageId++}
     *
     * @return {@link #lastMessageId lastMessageId++}
     */
    @JsonIgnore
    public long getNextMessageId() {
        return lastMessageId++;
    }
}

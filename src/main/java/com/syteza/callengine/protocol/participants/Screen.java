/*
 * Immutable message saying that a peer, who, started or stopped something, tagged Screen. Its who
 * and action pair matches the arguments of ParticipantsMessages.onScreen.
 */
package com.syteza.callengine.protocol.participants;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.syteza.callengine.peers.Peer;
import com.syteza.callengine.protocol.Message;
import com.syteza.callengine.protocol.MessageType;

public class Screen implements Message {

    private final Peer from, to;
    private final Peer who;
    private final Action action;

    public Peer getFrom() {
        return from;
    }

    public Peer getTo() {
        return to;
    }

    public Peer getWho() {
        return who;
    }

    public Action getAction() {
        return action;
    }

    public Screen(@JsonProperty("from") Peer from,
                  @JsonProperty("to") Peer to,
                  @JsonProperty("who") Peer who,
                  @JsonProperty("action") Action action) {
        this.from = from;
        this.to = to;
        this.who = who;
        this.action = action;
    }

    @Override
    public MessageType getType() {
        return MessageType.Screen;
    }

    /**
     * The constants are lowercase, so Jackson's default enum handling matches the JSON strings
     * "start" and "stop" exactly. Any other string fails deserialization.
     */
    public enum Action {
        start, stop
    }
}

/*
 * Immutable message carrying a set of user strings between two peers. getType reports
 * OfflineMembers, a name that differs from the class name, and the set matches
 * ParticipantsMessages.onOfflineMembers.
 */
package com.syteza.callengine.protocol.participants;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.syteza.callengine.peers.Peer;
import com.syteza.callengine.protocol.Message;
import com.syteza.callengine.protocol.MessageType;

import java.util.Set;

public class OfflineUsers implements Message {

    /**
     * Read from the JSON key value. Because it is a Set, repeated strings in the array collapse
     * into one.
     */
    private final Set<String> value;
    private final Peer from, to;

    public Set<String> getValue() {
        return value;
    }

    public Peer getFrom() {
        return from;
    }

    public Peer getTo() {
        return to;
    }

    public OfflineUsers(@JsonProperty("value") Set<String> value,
                        @JsonProperty("from") Peer from,
                        @JsonProperty("to") Peer to) {
        this.value = value;
        this.from = from;
        this.to = to;
    }

    @Override
    public MessageType getType() {
        return MessageType.OfflineMembers;
    }

}

/*
 * Immutable message that names a target peer, whom, alongside the sender and recipient peers. It
 * is tagged Slap and built by Jackson from the from, to and whom keys.
 */
package com.syteza.callengine.protocol.meeting;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.syteza.callengine.peers.Peer;
import com.syteza.callengine.protocol.Message;
import com.syteza.callengine.protocol.MessageType;

public class Slap implements Message {
    private final Peer from, to;
    /**
     * Separate from to, which addresses the message; whom is the peer passed to
     * MeetingMessages.onSlap.
     */
    private final Peer whom;

    public Peer getFrom() {
        return from;
    }

    public Peer getTo() {
        return to;
    }

    public Peer getWhom() {
        return whom;
    }

    public Slap(@JsonProperty("from") Peer from,
                @JsonProperty("to") Peer to,
                @JsonProperty("whom") Peer whom) {
        this.from = from;
        this.to = to;
        this.whom = whom;
    }

    @Override
    public MessageType getType() {
        return MessageType.Slap;
    }

}

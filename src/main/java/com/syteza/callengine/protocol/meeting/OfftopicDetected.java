/*
 * Immutable message carrying nothing but a sender and a recipient peer. Apart from that
 * addressing, its only content is the OfftopicDetected tag returned by getType.
 */
package com.syteza.callengine.protocol.meeting;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.syteza.callengine.peers.Peer;
import com.syteza.callengine.protocol.Message;
import com.syteza.callengine.protocol.MessageType;

public class OfftopicDetected implements Message {
    private final Peer from, to;

    public Peer getFrom() {
        return from;
    }

    public Peer getTo() {
        return to;
    }

    /**
     * Either key may be absent from the JSON, in which case that peer is null.
     */
    public OfftopicDetected(@JsonProperty("from") Peer from,
                            @JsonProperty("to") Peer to) {
        this.from = from;
        this.to = to;
    }

    @Override
    public MessageType getType() {
        return MessageType.OfftopicDetected;
    }
}

/*
 * Immutable message with an Integer gain sent between two peers. It is tagged Offtopic and built
 * by Jackson from the gain, from and to keys.
 */
package com.syteza.callengine.protocol.meeting;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.syteza.callengine.peers.Peer;
import com.syteza.callengine.protocol.Message;
import com.syteza.callengine.protocol.MessageType;

public class Offtopic implements Message {
    /**
     * Boxed Integer, so a missing gain key leaves it null, and unboxing it to an int would then
     * throw.
     */
    private final Integer gain;
    private final Peer from, to;

    public Integer getGain() {
        return gain;
    }

    public Peer getFrom() {
        return from;
    }

    public Peer getTo() {
        return to;
    }

    public Offtopic(@JsonProperty("gain") Integer gain,
                    @JsonProperty("from") Peer from,
                    @JsonProperty("to") Peer to) {
        this.gain = gain;
        this.from = from;
        this.to = to;
    }

    @Override
    public MessageType getType() {
        return MessageType.Offtopic;
    }
}

/*
 * Immutable message listing the active speaker peers, sent between two peers and tagged
 * ActiveSpeakers.
 */
package com.syteza.callengine.protocol.participants;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.collect.ImmutableList;
import com.syteza.callengine.peers.Peer;
import com.syteza.callengine.protocol.Message;
import com.syteza.callengine.protocol.MessageType;

import java.util.List;

public class ActiveSpeakers implements Message {

    private final ImmutableList<Peer> speakers;
    private final Peer from, to;

    public ImmutableList<Peer> getSpeakers() {
        return speakers;
    }

    public Peer getFrom() {
        return from;
    }

    public Peer getTo() {
        return to;
    }

    public ActiveSpeakers(@JsonProperty("speakers") List<Peer> speakers,
                          @JsonProperty("from") Peer from,
                          @JsonProperty("to") Peer to) {
        // Copying into an ImmutableList fixes the order as received and cuts the link to the
        // caller's list. Guava rejects a null list or any null element with a
        // NullPointerException, so the speakers key must be present and must hold no nulls.
        this.speakers = ImmutableList.copyOf(speakers);
        this.from = from;
        this.to = to;
    }

    @Override
    public MessageType getType() {
        return MessageType.ActiveSpeakers;
    }

}

/*
 * Immutable message reporting a recording flag and the peer that initiated it, tagged Recording.
 * Unlike the other messages in these files, it has no from or to peers.
 */
package com.syteza.callengine.protocol.participants;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.syteza.callengine.peers.Peer;
import com.syteza.callengine.protocol.Message;
import com.syteza.callengine.protocol.MessageType;

public class RecordingMessage implements Message {

    private final boolean recording;
    private final Peer initiator;

    public boolean isRecording() {
        return recording;
    }

    public Peer getInitiator() {
        return initiator;
    }

    public RecordingMessage(@JsonProperty("value") Boolean value,
                            @JsonProperty("initiator") Peer initiator) {
        // Auto-unboxing the Boolean means the value key must be present and non-null; otherwise
        // construction throws a NullPointerException.
        this.recording = value;
        this.initiator = initiator;
    }

    @Override
    public MessageType getType() {
        return MessageType.Recording;
    }

}

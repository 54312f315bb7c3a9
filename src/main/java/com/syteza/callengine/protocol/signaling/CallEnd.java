/*
 * Call-end signalling message that reuses CallStart's call id and both peers. It adds a stats
 * string, written under the JSON key "stats", and reports CallEnd as its type.
 */
package com.syteza.callengine.protocol.signaling;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.syteza.callengine.peers.Peer;
import com.syteza.callengine.protocol.MessageType;

public class CallEnd extends CallStart {

    @JsonProperty("stats")
    private final String callStats;

    public CallEnd(String cid, Peer initiator, Peer responder, String callStats) {
        super(cid, initiator, responder);
        this.callStats = callStats;
    }

    @Override
    public MessageType getType() {
        return MessageType.CallEnd;
    }
}

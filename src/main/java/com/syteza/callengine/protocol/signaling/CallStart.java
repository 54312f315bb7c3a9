/*
 * Call-start signalling message holding a call id and the initiator and responder peers, each
 * bound to its matching JSON key. Lombok generates the getters that satisfy CallRecordMessage, and
 * getType reports CallStart.
 */
package com.syteza.callengine.protocol.signaling;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.syteza.callengine.peers.Peer;
import com.syteza.callengine.protocol.MessageType;

import javax.annotation.Nonnull;

import lombok.Getter;

@Getter
public class CallStart implements CallRecordMessage {
    @JsonProperty("cid")
    private final String cid;

    @Nonnull
    @JsonProperty("initiator")
    private final Peer initiator;

    @Nonnull
    @JsonProperty("responder")
    private final Peer responder;

    @JsonCreator
    public CallStart(@Nonnull @JsonProperty("cid") String cid,
                     @Nonnull @JsonProperty("initiator") Peer initiator,
                     @Nonnull @JsonProperty("responder") Peer responder
    ) {
        this.cid = cid;
        this.initiator = initiator;
        this.responder = responder;
    }

    @Override
    public MessageType getType() {
        return MessageType.CallStart;
    }
}

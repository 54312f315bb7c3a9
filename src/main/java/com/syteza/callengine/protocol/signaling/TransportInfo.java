/*
 * Carries one ICE candidate for a session, adding it to the common session fields and reporting
 * TransportInfo as its type.
 */
package com.syteza.callengine.protocol.signaling;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.syteza.callengine.peers.Peer;
import com.syteza.callengine.protocol.MessageType;

import javax.annotation.Nonnull;

import lombok.Getter;

@Getter
public class TransportInfo extends CommonSignallingPayload {

    /**
     * Stored in RtcCandidate form, and the receiver turns it back into a WebRTC IceCandidate with
     * toCandidate.
     */
    @Nonnull
    private final RtcCandidate candidate;

    public TransportInfo(@Nonnull @JsonProperty("cid") String cid,
                         @Nonnull @JsonProperty("sid") String sid,
                         @Nonnull @JsonProperty("from") Peer from,
                         @Nonnull @JsonProperty("to") Peer to,
                         @Nonnull @JsonProperty("candidate") RtcCandidate candidate) {
        super(cid, sid, from, to);
        this.candidate = candidate;
    }

    @Override
    public MessageType getType() {
        return MessageType.TransportInfo;
    }
}

/*
 * Shared base for per-session signalling messages, holding the call id, session id and sender and
 * receiver peers that SessionMessage asks for. Subclasses add their own payload and message type
 * on top.
 */
package com.syteza.callengine.protocol.signaling;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.syteza.callengine.peers.Peer;

import javax.annotation.Nonnull;

import lombok.Data;

@JsonInclude(value = JsonInclude.Include.NON_NULL)
@Data
public abstract class CommonSignallingPayload implements SessionMessage {

    @Nonnull
    private final String cid;

    @Nonnull
    private final String sid;

    @Nonnull
    private final Peer from;

    @Nonnull
    private final Peer to;

    @JsonCreator
    public CommonSignallingPayload(
            @Nonnull @JsonProperty("cid") String cid,
            @Nonnull @JsonProperty("sid") String sid,
            @Nonnull @JsonProperty("from") Peer from,
            @Nonnull @JsonProperty("to") Peer to)
    {
        this.cid = cid;
        this.sid = sid;
        this.from = from;
        this.to = to;
    }

}

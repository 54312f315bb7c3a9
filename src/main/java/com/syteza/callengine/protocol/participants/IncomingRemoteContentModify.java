/*
 * RemoteContentModify variant that adds a who peer. getType is inherited, so the message still
 * carries the RemoteContentModify tag.
 */
package com.syteza.callengine.protocol.participants;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.syteza.callengine.peers.Peer;

/**
 * NON_NULL on this subclass means a null who, like a null mic_enabled, is left out when the
 * message is written to JSON.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class IncomingRemoteContentModify extends RemoteContentModify {
    @JsonProperty("who")
    private final Peer who;

    public Peer getWho() {
        return who;
    }

    public IncomingRemoteContentModify(@JsonProperty("from") Peer from,
                                       @JsonProperty("to") Peer to,
                                       @JsonProperty("who") Peer who,
                                       @JsonProperty("mic_enabled") Boolean micEnabled) {
        super(from, to, micEnabled);
        this.who = who;
    }
}

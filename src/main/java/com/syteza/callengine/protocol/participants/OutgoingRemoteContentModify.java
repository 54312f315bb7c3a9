/*
 * RemoteContentModify variant that adds a whom peer beside from, to and mic_enabled. It inherits
 * getType, so it carries the same RemoteContentModify tag as the incoming form, which uses who
 * instead.
 */
package com.syteza.callengine.protocol.participants;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.syteza.callengine.peers.Peer;

public class OutgoingRemoteContentModify extends RemoteContentModify {

    @JsonProperty("whom")
    private final Peer whom;

    public Peer getWhom() {
        return whom;
    }

    public OutgoingRemoteContentModify(@JsonProperty("from") Peer from,
                                       @JsonProperty("to") Peer to,
                                       @JsonProperty("whom") Peer whom,
                                       @JsonProperty("mic_enabled") Boolean micEnabled) {
        super(from, to, micEnabled);
        this.whom = whom;
    }
}

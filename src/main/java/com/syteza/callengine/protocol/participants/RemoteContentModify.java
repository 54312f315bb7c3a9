/*
 * Immutable message carrying a mic_enabled flag between two peers, tagged RemoteContentModify.
 * IncomingRemoteContentModify and OutgoingRemoteContentModify extend it with who and whom peers.
 */
package com.syteza.callengine.protocol.participants;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.syteza.callengine.peers.Peer;
import com.syteza.callengine.protocol.Message;
import com.syteza.callengine.protocol.MessageType;

/**
 * With NON_NULL, any null field is left out of serialized JSON instead of being written as null.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class RemoteContentModify implements Message {
    @JsonProperty("to")
    private final Peer to;
    @JsonProperty("from")
    private final Peer from;
    /**
     * Boxed Boolean kept as given, so it has three states: true, false, and null when the key is
     * absent.
     */
    @JsonProperty("mic_enabled")
    private final Boolean micEnabled;

    public Peer getFrom() {
        return from;
    }

    public Peer getTo() {
        return to;
    }

    public Boolean getMicEnabled() {
        return micEnabled;
    }

    public RemoteContentModify(@JsonProperty("from") Peer from,
                               @JsonProperty("to") Peer to,
                               @JsonProperty("mic_enabled") Boolean micEnabled) {
        this.to = to;
        this.from = from;
        this.micEnabled = micEnabled;
    }

    @Override
    public MessageType getType() {
        return MessageType.RemoteContentModify;
    }
}

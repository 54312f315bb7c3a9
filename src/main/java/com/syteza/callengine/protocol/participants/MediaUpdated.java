/*
 * Immutable message wrapping one Participant sent between two peers, tagged MediaUpdated. Its user
 * payload matches the Participant argument of ParticipantsMessages.onMediaUpdated.
 */
package com.syteza.callengine.protocol.participants;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.syteza.callengine.peers.Participant;
import com.syteza.callengine.peers.Peer;
import com.syteza.callengine.protocol.Message;
import com.syteza.callengine.protocol.MessageType;

public class MediaUpdated implements Message {

    private final Peer from, to;
    /**
     * Stored under the JSON key user, not participant, as the constructor annotation sets. A
     * missing key leaves it null.
     */
    private final Participant user;

    public Peer getFrom() {
        return from;
    }

    public Peer getTo() {
        return to;
    }

    public Participant getUser() {
        return user;
    }

    public MediaUpdated(@JsonProperty("from") Peer from,
                        @JsonProperty("to") Peer to,
                        @JsonProperty("user") Participant user) {
        this.from = from;
        this.to = to;
        this.user = user;
    }

    @Override
    public MessageType getType() {
        return MessageType.MediaUpdated;
    }

}

/*
 * Same shape as UserJoined, a Participant plus from and to peers, but tagged UserLeft. The two are
 * separate classes that share no parent besides the Message interface.
 */
package com.syteza.callengine.protocol.participants;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.syteza.callengine.peers.Participant;
import com.syteza.callengine.peers.Peer;
import com.syteza.callengine.protocol.Message;
import com.syteza.callengine.protocol.MessageType;

public class UserLeft implements Message {

    /**
     * Read from the JSON key user. When that key is missing, the field is null and getUser returns
     * null.
     */
    private final Participant user;
    private final Peer from, to;

    public Participant getUser() {
        return user;
    }

    public Peer getFrom() {
        return from;
    }

    public Peer getTo() {
        return to;
    }

    public UserLeft(@JsonProperty("user") Participant user,
                    @JsonProperty("from") Peer from,
                    @JsonProperty("to") Peer to) {
        this.user = user;
        this.from = from;
        this.to = to;
    }

    @Override
    public MessageType getType() {
        return MessageType.UserLeft;
    }

}

/*
 * Immutable message carrying a list of invitee strings between two peers, tagged InvitedMembers.
 * Its list matches the argument of MeetingMessages.onInvitedMembers.
 */
package com.syteza.callengine.protocol.meeting;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.syteza.callengine.peers.Peer;
import com.syteza.callengine.protocol.Message;
import com.syteza.callengine.protocol.MessageType;

import java.util.List;

public class InvitedMembers implements Message {

    private final Peer from;
    private final Peer to;

    /**
     * On the wire the list sits under the key value, not invitees, both here and in the
     * constructor. Being a List, it keeps the JSON array's order and duplicates.
     */
    @JsonProperty("value")
    private final List<String> invitees;

    public Peer getFrom() {
        return from;
    }

    public Peer getTo() {
        return to;
    }

    public List<String> getInvitees() {
        return invitees;
    }

    public InvitedMembers(@JsonProperty("from") Peer from,
                          @JsonProperty("to") Peer to,
                          @JsonProperty("value") List<String> invitees) {
        this.from = from;
        this.to = to;
        this.invitees = invitees;
    }

    @Override
    public MessageType getType() {
        return MessageType.InvitedMembers;
    }

}

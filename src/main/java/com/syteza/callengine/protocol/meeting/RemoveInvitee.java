/*
 * Same payload and JSON keys as AddInvitee, inherited whole through its constructor. Overriding
 * getType to RemoveInvitee is the only difference, so any instanceof AddInvitee check also matches
 * this class.
 */
package com.syteza.callengine.protocol.meeting;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.syteza.callengine.peers.Peer;
import com.syteza.callengine.protocol.MessageType;

public class RemoveInvitee extends AddInvitee {
    public RemoveInvitee(@JsonProperty("from") Peer from,
                         @JsonProperty("to") Peer to,
                         @JsonProperty("invitee") String invitee,
                         @JsonProperty("account_id") String accountId) {
        super(from, to, invitee, accountId);
    }

    @Override
    public MessageType getType() {
        return MessageType.RemoveInvitee;
    }

}

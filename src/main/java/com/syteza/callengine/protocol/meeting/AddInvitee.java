/*
 * Immutable message carrying an invitee string and an account id between two peers. Jackson builds
 * it through the annotated constructor, and getType tags it as AddInvitee. RemoveInvitee reuses
 * this whole shape and changes only the type tag.
 */
package com.syteza.callengine.protocol.meeting;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.syteza.callengine.peers.Peer;
import com.syteza.callengine.protocol.Message;
import com.syteza.callengine.protocol.MessageType;

public class AddInvitee implements Message {

    private final Peer from;
    private final Peer to;
    private final String invitee;

    /**
     * The JSON key is account_id here and on the constructor parameter, while the Java name stays
     * camel case.
     */
    @JsonProperty("account_id")
    private final String accountId;

    public Peer getFrom() {
        return from;
    }

    public Peer getTo() {
        return to;
    }

    public String getInvitee() {
        return invitee;
    }

    public String getAccountId() {
        return accountId;
    }

    public AddInvitee(@JsonProperty("from") Peer from,
                      @JsonProperty("to") Peer to,
                      @JsonProperty("invitee") String invitee,
                      @JsonProperty("account_id") String accountId) {
        this.from = from;
        this.to = to;
        this.invitee = invitee;
        this.accountId = accountId;
    }

    @Override
    public MessageType getType() {
        return MessageType.AddInvitee;
    }
}

/*
 * Ends a session by adding a required drop reason to the common session fields, and reports
 * SessionTerminate as its type.
 */
package com.syteza.callengine.protocol.signaling;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.syteza.callengine.peers.Peer;
import com.syteza.callengine.protocol.MessageType;

import javax.annotation.Nonnull;

import lombok.Getter;

@Getter
public class SessionTerminate extends CommonSignallingPayload {

    /**
     * Read from JSON through DropReason.getByName, so a reason name that matches no constant
     * arrives as null.
     */
    @Nonnull
    private final DropReason reason;

    public SessionTerminate(@Nonnull @JsonProperty("cid") String cid,
                            @Nonnull @JsonProperty("sid") String sid,
                            @Nonnull @JsonProperty("from") Peer from,
                            @Nonnull @JsonProperty("to") Peer to,
                            @Nonnull @JsonProperty("reason") DropReason reason) {
        super(cid, sid, from, to);
        this.reason = reason;
    }

    @Override
    public MessageType getType() {
        return MessageType.SessionTerminate;
    }
}

/*
 * Offer message that opens a session, carrying the sender's SDP plus the common session fields and
 * optional video and microphone settings. It reports SessionInitiate as its type.
 */
package com.syteza.callengine.protocol.signaling;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.syteza.callengine.peers.Peer;
import com.syteza.callengine.protocol.MessageType;

import javax.annotation.Nonnull;

@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class SessionInitiate extends SessionDescriptionMessage {

    /**
     * Arguments go unchanged to SessionDescriptionMessage, and IncomingCallListener.onRemoteOffer
     * receives instances of this class.
     */
    public SessionInitiate(@Nonnull @JsonProperty("cid") String cid,
                           @Nonnull @JsonProperty("sid") String sid,
                           @Nonnull @JsonProperty("from") Peer from,
                           @Nonnull @JsonProperty("to") Peer to,
                           @JsonProperty("video") MediaMode video,
                           @JsonProperty("mic_enabled") Boolean micEnabled,
                           @Nonnull @JsonProperty("sdp") String sdp) {
        super(cid, sid, from, to, video, micEnabled, sdp);
    }

    @Override
    public MessageType getType() {
        return MessageType.SessionInitiate;
    }
}

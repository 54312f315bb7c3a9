/*
 * Abstract base for session messages that carry an SDP string next to the media settings inherited
 * from ContentModify. SessionInitiate and SessionAccept extend it and pass every constructor
 * argument straight through.
 */
package com.syteza.callengine.protocol.signaling;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.syteza.callengine.peers.Peer;

import javax.annotation.Nonnull;

import lombok.Getter;

@JsonInclude(value = JsonInclude.Include.NON_NULL)
@Getter
public abstract class SessionDescriptionMessage extends ContentModify {

    /**
     * The session description is required, while the video and microphone settings may stay null.
     */
    @Nonnull
    private final String sdp;

    public SessionDescriptionMessage(@Nonnull @JsonProperty("cid") String cid,
                                     @Nonnull @JsonProperty("sid") String sid,
                                     @Nonnull @JsonProperty("from") Peer from,
                                     @Nonnull @JsonProperty("to") Peer to,
                                     @JsonProperty("video") MediaMode video,
                                     @JsonProperty("mic_enabled") Boolean micEnabled,
                                     @Nonnull @JsonProperty("sdp") String sdp
    ) {
        // Media settings go to ContentModify, which passes the call, session and peer fields on up
        // to CommonSignallingPayload.
        super(cid, sid, from, to, video, micEnabled);
        this.sdp = sdp;
    }
}

/*
 * Converts ICE candidates between WebRTC and the JSON form. The of method copies sdpMid,
 * sdpMLineIndex and sdp into id, label and description, and toCandidate builds an IceCandidate
 * back from those three fields.
 */
package com.syteza.callengine.protocol.signaling;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.webrtc.IceCandidate;

import javax.annotation.Nonnull;

import lombok.Data;

/**
 * Wrapper for webrtc IceCandidate, which also stores candidate description
 */
@Data
public class RtcCandidate {
    private final String id;
    /**
     * Holds the media line index, and as a primitive int it is read as 0 when the JSON omits
     * "label".
     */
    private final int label;
    private final String description;

    @JsonCreator
    public RtcCandidate(@Nonnull @JsonProperty("id") String id,
                        @JsonProperty("label") int label,
                        @Nonnull @JsonProperty("description") String description)
    {
        this.id = id;
        this.label = label;
        this.description = description;
    }

    public static RtcCandidate of(IceCandidate iceCandidate) {
        return new RtcCandidate(iceCandidate.sdpMid, iceCandidate.sdpMLineIndex, iceCandidate.sdp);
    }

    public IceCandidate toCandidate() {
        return new IceCandidate(id, label, description);
    }
}

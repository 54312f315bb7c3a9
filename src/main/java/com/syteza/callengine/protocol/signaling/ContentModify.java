/*
 * Session message that changes a call's media, adding an optional video mode and microphone flag
 * to the common session fields. It also serves as the base for the SDP-carrying messages.
 */
package com.syteza.callengine.protocol.signaling;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.syteza.callengine.peers.Peer;
import com.syteza.callengine.protocol.MessageType;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import lombok.Getter;

@JsonInclude(value = JsonInclude.Include.NON_NULL)
@Getter
public class ContentModify extends CommonSignallingPayload {

    /**
     * Null means this message sets no video mode, and NON_NULL then keeps the key out of the JSON.
     */
    @Nullable
    private final MediaMode video;

    /**
     * A boxed Boolean, so the flag can be absent (null) instead of defaulting to false.
     */
    @Nullable
    @JsonProperty("mic_enabled")
    private final Boolean micEnabled;

    public ContentModify(@Nonnull @JsonProperty("cid") String cid,
                         @Nonnull @JsonProperty("sid") String sid,
                         @Nonnull @JsonProperty("from") Peer from,
                         @Nonnull @JsonProperty("to") Peer to,
                         @JsonProperty("video") MediaMode video,
                         @JsonProperty("mic_enabled") Boolean micEnabled) {
        super(cid, sid, from, to);
        this.video = video;
        this.micEnabled = micEnabled;
    }

    @Override
    public MessageType getType() {
        return MessageType.ContentModify;
    }
}

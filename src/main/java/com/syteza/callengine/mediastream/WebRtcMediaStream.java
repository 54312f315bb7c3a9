/*
 * Common contract for local and remote call streams: voice and video switches, attaching and
 * detaching a video renderer, closing, and access to the underlying stream, which may be absent.
 */
package com.syteza.callengine.mediastream;

import com.google.common.base.Optional;

import org.webrtc.MediaStream;
import org.webrtc.VideoRenderer;

public interface WebRtcMediaStream {

    boolean isVoiceOn();

    void setVoiceOn(boolean voiceOn);

    boolean isVideoOn();

    void setVideoOn(boolean videoOn);

    void addVideoRenderer(VideoRenderer videoRenderer);

    void removeVideoRenderer(VideoRenderer videoRenderer);

    void close();

    Optional<MediaStream> getStream();
}

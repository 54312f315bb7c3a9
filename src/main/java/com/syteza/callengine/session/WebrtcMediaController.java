/*
 * Declares voice, video, camera and renderer controls for a call's WebRTC media.
 * onPeerConnectionCreated lets an implementation reapply settings made before the streams existed.
 */
package com.syteza.callengine.session;

import org.webrtc.VideoRenderer;

public interface WebrtcMediaController {
    boolean isVoiceOn();

    void setVoiceOn(boolean enable);

    boolean isLocalVideoOn();

    void setLocalVideoOn(boolean enabled);

    boolean isRemoteVideoOn();

    void setRemoteVideoOn(boolean enabled);

    void switchCameras();

    public boolean isFrontCamera();

    void addRemoteVideoRenderer(VideoRenderer videoRenderer);

    void removeRemoteVideoRenderer(VideoRenderer videoRenderer);

    void addLocalVideoRenderer(VideoRenderer videoRenderer);

    void removeLocalVideoRenderer(VideoRenderer videoRenderer);

    void onPeerConnectionCreated();
}

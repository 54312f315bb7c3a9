/*
 * Applies media controls to whatever local and remote streams the PeerConnectionClient currently
 * holds. Each setter acts on a stream only if one is present and does nothing otherwise. Renderers
 * added before the streams exist are remembered, one slot per direction, and attached by
 * onPeerConnectionCreated. The camera choice is tracked in the client's CallingParameters rather
 * than read back from the stream.
 */
package com.syteza.callengine.session;

import com.google.common.base.Optional;
import com.syteza.callengine.call.CallingParameters;
import com.syteza.callengine.mediastream.LocalMediaStream;
import com.syteza.callengine.mediastream.RemoteMediaStream;
import com.syteza.callengine.peer_connection.PeerConnectionClient;

import org.webrtc.VideoRenderer;

public class WebrtcSessionMediaController implements WebrtcMediaController {
    private final PeerConnectionClient peerConnectionClient;
    /**
     * One renderer per direction: adding another replaces the remembered one without detaching the
     * earlier one from the stream.
     */
    private Optional<VideoRenderer> localRenderer = Optional.absent();
    private Optional<VideoRenderer> remoteRenderer = Optional.absent();

    public WebrtcSessionMediaController(PeerConnectionClient peerConnectionClient) {
        this.peerConnectionClient = peerConnectionClient;
    }

    public boolean isVoiceOn() {
        Optional<LocalMediaStream> mediaStream = peerConnectionClient.getLocalMediaStream();
        // With no local stream, voice reads as on, while local video (below) reads as off.
        return !mediaStream.isPresent() || mediaStream.get().isVoiceOn();
    }

    public void setVoiceOn(boolean enable) {
        for (LocalMediaStream mediaStream : peerConnectionClient.getLocalMediaStream().asSet()) {
            mediaStream.setVoiceOn(enable);
        }
    }

    public boolean isLocalVideoOn() {
        Optional<LocalMediaStream> mediaStream = peerConnectionClient.getLocalMediaStream();
        return mediaStream.isPresent() && mediaStream.get().isVideoOn();
    }

    public void setLocalVideoOn(boolean enabled) {
        for (LocalMediaStream mediaStream : peerConnectionClient.getLocalMediaStream().asSet()) {
            mediaStream.setVideoOn(enabled);
        }
    }

    @Override
    public boolean isRemoteVideoOn() {
        Optional<RemoteMediaStream> mediaStream = peerConnectionClient.getRemoteMediaStream();
        return mediaStream.isPresent() && mediaStream.get().isVideoOn();
    }

    public void setRemoteVideoOn(boolean enabled) {
        for (RemoteMediaStream mediaStream : peerConnectionClient.getRemoteMediaStream().asSet()) {
            mediaStream.setVideoOn(enabled);
        }
    }

    public void switchCameras() {
        for (LocalMediaStream localWebRtcMediaStream : peerConnectionClient.getLocalMediaStream().asSet()) {
            localWebRtcMediaStream.switchCamera();
            // The stream switches only while video is on.
            if (localWebRtcMediaStream.isVideoOn()) {
                // Computes the new choice from the current one before writing it, so front true
                // becomes false and false becomes true.
                getCallingParameters().setFrontCameraChosen(!isFrontCamera());
            }
        }
    }

    private CallingParameters getCallingParameters() {
        return peerConnectionClient.getCallingParameters();
    }

    public boolean isFrontCamera() {
        return getCallingParameters().isFrontCameraChosen();
    }

    @Override
    public void addRemoteVideoRenderer(VideoRenderer videoRenderer) {
        for (RemoteMediaStream mediaStream : peerConnectionClient.getRemoteMediaStream().asSet()) {
            mediaStream.addVideoRenderer(videoRenderer);
        }
        // Remembered even when no remote stream exists yet, so onPeerConnectionCreated can attach
        // it later.
        remoteRenderer = Optional.of(videoRenderer);
    }

    @Override
    public void removeRemoteVideoRenderer(VideoRenderer videoRenderer) {
        for (RemoteMediaStream mediaStream : peerConnectionClient.getRemoteMediaStream().asSet()) {
            mediaStream.removeVideoRenderer(videoRenderer);
        }
        // Clears the slot whatever renderer was passed, even if it differs from the remembered
        // one.
        remoteRenderer = Optional.absent();
    }

    public void addLocalVideoRenderer(VideoRenderer videoRenderer) {
        for (LocalMediaStream mediaStream : peerConnectionClient.getLocalMediaStream().asSet()) {
            mediaStream.addVideoRenderer(videoRenderer);
        }

        localRenderer = Optional.of(videoRenderer);
    }

    @Override
    public void removeLocalVideoRenderer(VideoRenderer videoRenderer) {
        for (LocalMediaStream mediaStream : peerConnectionClient.getLocalMediaStream().asSet()) {
            mediaStream.removeVideoRenderer(videoRenderer);
        }
        localRenderer = Optional.absent();
    }

    /**
     * Goes through the add methods, which attach to the now-present streams and store the same
     * renderer again, leaving the slots unchanged.
     */
    @Override
    public void onPeerConnectionCreated() {
        for (VideoRenderer videoRenderer : localRenderer.asSet()) {
            addLocalVideoRenderer(videoRenderer);
        }
        for (VideoRenderer videoRenderer : remoteRenderer.asSet()) {
            addRemoteVideoRenderer(videoRenderer);
        }
    }
}

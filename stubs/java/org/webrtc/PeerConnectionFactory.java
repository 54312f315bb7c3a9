// Stand-in for the WebRTC library (no JVM build exists): creates peer connections, streams, sources and tracks.
package org.webrtc;

import android.content.Context;

/**
 * Creates peer connections and the local media objects they send.
 */
public class PeerConnectionFactory {
    private boolean disposed;

    /**
     * Factory options; the defaults are used.
     */
    public static class Options {
    }

    /**
     * Prepares the library for the application; there is nothing to load in the stand-in.
     *
     * @return true, the library is ready
     */
    public static boolean initializeAndroidGlobals(Context context, boolean initializeAudio, boolean initializeVideo,
                                                   boolean videoHwAcceleration) {
        return true;
    }

    /**
     * @param options the options, or null for the defaults
     */
    public PeerConnectionFactory(Options options) {
    }

    /**
     * Sets the rendering contexts the hardware codecs share; no codec runs in the stand-in.
     */
    public void setVideoHwAccelerationOptions(EglBase.Context localEglContext, EglBase.Context remoteEglContext) {
    }

    public PeerConnection createPeerConnection(PeerConnection.RTCConfiguration rtcConfig, MediaConstraints constraints,
                                               PeerConnection.Observer observer) {
        checkNotDisposed();
        return new PeerConnection(rtcConfig, observer);
    }

    public MediaStream createLocalMediaStream(String label) {
        checkNotDisposed();
        return new MediaStream(label);
    }

    public AudioSource createAudioSource(MediaConstraints constraints) {
        checkNotDisposed();
        return new AudioSource();
    }

    public AudioTrack createAudioTrack(String id, AudioSource source) {
        checkNotDisposed();
        return new AudioTrack(id);
    }

    public VideoSource createVideoSource(VideoCapturer capturer) {
        checkNotDisposed();
        return new VideoSource(capturer);
    }

    public VideoTrack createVideoTrack(String id, VideoSource source) {
        checkNotDisposed();
        return new VideoTrack(id);
    }

    public void dispose() {
        disposed = true;
    }

    private void checkNotDisposed() {
        if (disposed) {
            throw new IllegalStateException("PeerConnectionFactory has been disposed");
        }
    }
}

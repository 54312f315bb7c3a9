// Stand-in for the WebRTC library (no JVM build exists): an audio or video track that carries no media.
package org.webrtc;

/**
 * A track of a media stream, which can be enabled or disabled.
 */
public class MediaStreamTrack {
    private final String id;
    private volatile boolean enabled = true;

    MediaStreamTrack(String id) {
        this.id = id;
    }

    public String id() {
        return id;
    }

    public boolean enabled() {
        return enabled;
    }

    /**
     * @return true, the state was applied
     */
    public boolean setEnabled(boolean enable) {
        enabled = enable;
        return true;
    }
}

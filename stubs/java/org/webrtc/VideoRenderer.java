// Stand-in for the WebRTC library (no JVM build exists): a sink for the frames of a video track.
package org.webrtc;

/**
 * Connects a video track to the view that draws its frames ({@link Callbacks}).
 */
public class VideoRenderer {
    final Callbacks callbacks;

    public VideoRenderer(Callbacks callbacks) {
        this.callbacks = callbacks;
    }

    /**
     * What draws the frames; no frames are decoded on a JVM, so it is never called with one.
     */
    public interface Callbacks {
    }
}

// Stand-in for the WebRTC library (no JVM build exists): the source of a video track, fed by a capturer.
package org.webrtc;

/**
 * The source of a video track, fed by a capturer.
 */
public class VideoSource {
    private VideoCapturer capturer;

    VideoSource(VideoCapturer capturer) {
        this.capturer = capturer;
    }

    /**
     * Detaches the capturer; the capturer itself is disposed by its owner.
     */
    public void dispose() {
        capturer = null;
    }
}

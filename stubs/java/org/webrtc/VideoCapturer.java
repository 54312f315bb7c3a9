// Stand-in for the WebRTC library (no JVM build exists): a source of camera frames.
package org.webrtc;

/**
 * Captures video frames for a video source.
 */
public interface VideoCapturer {
    void startCapture(int width, int height, int framerate);

    void stopCapture() throws InterruptedException;

    void dispose();
}

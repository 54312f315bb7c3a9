// Stand-in for the WebRTC library (no JVM build exists): a camera capturer that can switch cameras.
package org.webrtc;

/**
 * A capturer reading a device camera.
 */
public interface CameraVideoCapturer extends VideoCapturer {
    /**
     * Switches to the next camera.
     *
     * @param switchEventsHandler told the result, may be null
     */
    void switchCamera(CameraSwitchHandler switchEventsHandler);

    /**
     * Camera events.
     */
    interface CameraEventsHandler {
    }

    /**
     * The result of a camera switch.
     */
    interface CameraSwitchHandler {
        void onCameraSwitchDone(boolean isFrontCamera);

        void onCameraSwitchError(String errorDescription);
    }
}

// Stand-in for the WebRTC library (no JVM build exists): lists the device cameras and makes capturers.
package org.webrtc;

/**
 * Lists the cameras of the device and creates capturers for them.
 */
public interface CameraEnumerator {
    String[] getDeviceNames();

    boolean isFrontFacing(String deviceName);

    CameraVideoCapturer createCapturer(String deviceName, CameraVideoCapturer.CameraEventsHandler eventsHandler);
}

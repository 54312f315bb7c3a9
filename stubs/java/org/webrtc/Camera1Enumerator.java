// Stand-in for the WebRTC library (no JVM build exists): lists the cameras Android reports; its capturers read no frames.
package org.webrtc;

import android.hardware.Camera;

/**
 * Lists the cameras of the device through the Camera API; device names have the form
 * "Camera 1, Facing front, Orientation 270".
 */
public class Camera1Enumerator implements CameraEnumerator {
    private final boolean captureToTexture;

    /**
     * @param captureToTexture whether frames go to a texture rather than to memory
     */
    public Camera1Enumerator(boolean captureToTexture) {
        this.captureToTexture = captureToTexture;
    }

    @Override
    public String[] getDeviceNames() {
        String[] names = new String[Camera.getNumberOfCameras()];
        for (int i = 0; i < names.length; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            String facing = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? "front" : "back";
            names[i] = "Camera " + i + ", Facing " + facing + ", Orientation " + info.orientation;
        }
        return names;
    }

    @Override
    public boolean isFrontFacing(String deviceName) {
        return deviceName.contains("Facing front");
    }

    @Override
    public CameraVideoCapturer createCapturer(String deviceName, CameraVideoCapturer.CameraEventsHandler eventsHandler) {
        return new Capturer(this, deviceName);
    }

    /**
     * A capturer that keeps its camera and capture format; no frames are read on a JVM.
     */
    private static class Capturer implements CameraVideoCapturer {
        private final CameraEnumerator enumerator;
        private String deviceName;
        private boolean capturing;
        private boolean disposed;

        Capturer(CameraEnumerator enumerator, String deviceName) {
            this.enumerator = enumerator;
            this.deviceName = deviceName;
        }

        @Override
        public synchronized void startCapture(int width, int height, int framerate) {
            if (disposed) {
                throw new IllegalStateException("capturer disposed");
            }
            capturing = true;
        }

        @Override
        public synchronized void stopCapture() {
            capturing = false;
        }

        @Override
        public synchronized void dispose() {
            capturing = false;
            disposed = true;
        }

        /**
         * Moves to the next camera of the device; fails when it has only one.
         */
        @Override
        public synchronized void switchCamera(CameraSwitchHandler handler) {
            String[] names = enumerator.getDeviceNames();
            if (names.length < 2) {
                if (handler != null) {
                    handler.onCameraSwitchError("No camera to switch to.");
                }
                return;
            }
            int current = java.util.Arrays.asList(names).indexOf(deviceName);
            deviceName = names[(current + 1) % names.length];
            if (handler != null) {
                handler.onCameraSwitchDone(enumerator.isFrontFacing(deviceName));
            }
        }
    }
}

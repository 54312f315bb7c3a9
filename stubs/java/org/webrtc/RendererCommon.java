// Stand-in for the WebRTC library (no JVM build exists): types shared by the video renderers.
package org.webrtc;

/**
 * Types shared by the video renderers.
 */
public class RendererCommon {
    /**
     * How a frame is fitted into its view.
     */
    public enum ScalingType {
        SCALE_ASPECT_FIT, SCALE_ASPECT_FILL, SCALE_ASPECT_BALANCED
    }

    /**
     * Events of a renderer.
     */
    public interface RendererEvents {
    }
}

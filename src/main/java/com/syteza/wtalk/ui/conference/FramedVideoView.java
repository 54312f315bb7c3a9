package com.syteza.wtalk.ui.conference;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import org.webrtc.RendererCommon;
import org.webrtc.SurfaceViewRenderer;

/**
 * The remote video: a frame holding the WebRTC renderer that draws the frames. The frame is what
 * gets resized and animated; the renderer fills it.
 */
public class FramedVideoView extends FrameLayout {

    private final SurfaceViewRenderer renderer;

    public FramedVideoView(Context context) {
        this(context, null);
    }

    public FramedVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        renderer = new SurfaceViewRenderer(context);
        addView(renderer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The renderer to init with the call's EGL context and to hand to a VideoRenderer.
     */
    public SurfaceViewRenderer getRenderer() {
        return renderer;
    }

    public void setScalingType(RendererCommon.ScalingType scalingType) {
        renderer.setScalingType(scalingType);
    }

    public void setMirror(boolean mirror) {
        renderer.setMirror(mirror);
    }

    /**
     * Frees the renderer's drawing resources; called when the call is over.
     */
    public void release() {
        renderer.release();
    }
}

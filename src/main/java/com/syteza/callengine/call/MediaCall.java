/*
 * Declares the media controls of a call, covering audio routing, renderers, camera, and voice and
 * video state, and provides Guava Function constants that each read one property, so collections
 * of calls can be mapped or filtered with Iterables.
 */
package com.syteza.callengine.call;

import com.google.common.base.Function;

import javax.annotation.Nullable;

import org.webrtc.EglBase;
import org.webrtc.VideoRenderer;

public interface MediaCall extends Call {

    /**
     * Boxes the primitive duration into a Long, so despite the annotation the result is never
     * null.
     */
    Function<? super MediaCall, Long> GET_DURATION = new Function<MediaCall, Long>() {
        @Nullable
        @Override
        public Long apply(MediaCall input) {
            return input.getCallDuration();
        }
    };

    /**
     * True when either side has video: local off with remote on gives true, and only both off
     * gives false.
     */
    Function<? super MediaCall, Boolean> HAS_VIDEO = new Function<MediaCall, Boolean>() {
        @Nullable
        @Override
        public Boolean apply(MediaCall input) {
            return input.isLocalVideoEnabled() || input.isRemoteVideoEnabled();
        }
    };

    Function<? super MediaCall, Boolean> HAS_LOCAL_VIDEO = new Function<MediaCall, Boolean>() {
        @Nullable
        @Override
        public Boolean apply(MediaCall input) {
            return input.isLocalVideoEnabled();
        }
    };

    Function<? super MediaCall, Boolean> IS_VOICE_ENABLED = new Function<MediaCall, Boolean>() {
        @Nullable
        @Override
        public Boolean apply(MediaCall input) {
            return input.isVoiceEnabled();
        }
    };

    Function<? super MediaCall, Boolean> IS_LOUDSPEAKER_ENABLED = new Function<MediaCall, Boolean>() {
        @Nullable
        @Override
        public Boolean apply(MediaCall input) {
            return input.isLoud();
        }
    };


    EglBase.Context getEGLContext();

    void setLoud(boolean loud);

    boolean isLoud();

    void maybeSetLoud(boolean loud);

    void setRemoteRenderer(VideoRenderer renderer);

    void removeRemoteRenderer(VideoRenderer renderer);

    void setLocalRenderer(VideoRenderer renderer);

    void removeLocalRenderer(VideoRenderer renderer);

    /**
     * In GroupCallImpl this includes the conference offset, so for group calls GET_DURATION
     * returns the time since the conference started.
     */
    long getCallDuration();

    void switchCameras();

    void setLocalVideoEnabled(boolean enabled);

    void stopVideoSource();

    void startVideoSource();

    boolean isFrontCameraChosen();

    void setVoiceEnabled(boolean enabled);

    boolean isMicrophoneAvailable();

    boolean isVoiceEnabled();

    boolean isLocalVideoEnabled();

    boolean isRemoteVideoEnabled();

}

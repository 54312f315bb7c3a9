/*
 * Adds audio routing and video control to a call on top of CallImpl. Every media query and command
 * goes through getMediaController, which maps the call's optional session to its WebRTC media
 * controller. With no controller, the getters fall back to fixed defaults and the setters do
 * nothing. Speaker routing goes through an audio manager built in the constructor and initialised
 * on the injected executor. onCallDropped releases the EGL base and closes the audio manager
 * before the superclass handles the drop.
 */
package com.syteza.callengine.call;

import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.syteza.callengine.peers.Peer;
import com.syteza.callengine.protocol.signaling.ContentModify;
import com.syteza.callengine.protocol.signaling.MediaMode;
import com.syteza.callengine.session.CallSession;
import com.syteza.callengine.session.WebrtcMediaController;
import com.syteza.callengine.utils.dagger.SingleCallComponent;
import com.syteza.callengine.utils.rtc.RTCAudioManager;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.webrtc.EglBase;
import org.webrtc.VideoRenderer;

public class MediaCallImpl extends CallImpl implements MediaCall {
    private static final Logger log = LoggerFactory.getLogger(MediaCallImpl.class);

    /**
     * Not injected: assigned once in the constructor by initAudioManager and closed in
     * onCallDropped.
     */
    private RTCAudioManager audioManager;

    @Inject
    protected EglBase eglBase;

    @Inject
    protected ListeningExecutorService executor;

    public EglBase getEglBase() {
        return eglBase;
    }

    protected RTCAudioManager getAudioManager() {
        return audioManager;
    }

    /**
     * Injection must come before initAudioManager, because the audio manager's init is posted to
     * the executor field that injection fills; in the other order, execute would run on a null
     * executor.
     */
    public MediaCallImpl(String callID, Peer peer, CallingParameters callingParameters, final SingleCallComponent component) {
        super(callID, peer, callingParameters, component);

        component.inject(this);
        initAudioManager(component);
    }

    private void initAudioManager(final SingleCallComponent component) {
        // The audio manager is built at once, so getAudioManager() never sees null, and initialised
        // on the executor, not on the calling thread.
        audioManager = RTCAudioManager.create(component, new Runnable() {
            @Override
            public void run() {
                log.info("audio state changed");
            }
        });
        executor.execute(new Runnable() {
            @Override
            public void run() {
                audioManager.init();
            }
        });
    }

    /**
     * Absent whenever getCallSession is absent, so every caller below either supplies a default
     * through or() or iterates asSet(), which does nothing when empty.
     */
    private Optional<WebrtcMediaController> getMediaController() {
        return getCallSession().transform(new Function<CallSession, WebrtcMediaController>() {
            @Override
            public WebrtcMediaController apply(CallSession callSession) {
                return callSession.getMediaController();
            }
        });
    }

    @Override
    public EglBase.Context getEGLContext() {
        return eglBase.getEglBaseContext();
    }

    @Override
    public boolean isMicrophoneAvailable() {
        return true;
    }

    @Override
    public boolean isVoiceEnabled() {
        // Defaults to true when there is no media controller, so the voice counts as on before a
        // session exists.
        return getMediaController().transform(new Function<WebrtcMediaController, Boolean>() {
            @Override
            public Boolean apply(WebrtcMediaController mediaController) {
                return mediaController.isVoiceOn();
            }
        }).or(true);
    }

    @Override
    public void setVoiceEnabled(boolean voiceEnabled) {
        // Loops at most once over the optional session and calls setVoiceOn only when the state
        // differs; for example, with voice on, setVoiceEnabled(true) sends nothing. Without a
        // session the request is dropped.
        for (CallSession callSession : getCallSession().asSet()) {
            if (isVoiceEnabled() != voiceEnabled) {
                callSession.setVoiceOn(voiceEnabled);
            }
        }
    }

    @Override
    public boolean isLoud() {
        // Loud means the audio manager's selected device is the speakerphone; any other device,
        // such as the earpiece, counts as not loud.
        return getAudioManager().getSelectedAudioDevice() == RTCAudioManager.AudioDevice.SPEAKER_PHONE;
    }

    @Override
    public void setLoud(boolean on) {
        getAudioManager().setLoud(on);
    }

    @Override
    public void maybeSetLoud(boolean on) {
        // Switches only when the current device is the earpiece, so another selected device is
        // kept; for example, with the speakerphone already selected, the call does nothing.
        if (!isLoud() && getAudioManager().getSelectedAudioDevice() == RTCAudioManager.AudioDevice.EARPIECE) {
            getAudioManager().setLoud(on);
        }
    }

    @Override
    public boolean isRemoteVideoEnabled() {
        // Remote video, and local video below, default to off when there is no media controller.
        return getMediaController().transform(new Function<WebrtcMediaController, Boolean>() {
            @Override
            public Boolean apply(WebrtcMediaController mediaController) {
                return mediaController.isRemoteVideoOn();
            }
        }).or(false);
    }

    @Override
    public boolean isLocalVideoEnabled() {
        return getMediaController().transform(new Function<WebrtcMediaController, Boolean>() {
            @Override
            public Boolean apply(WebrtcMediaController mediaController) {
                return mediaController.isLocalVideoOn();
            }
        }).or(false);
    }

    @Override
    public void setLocalVideoEnabled(boolean enable) {
        for (WebrtcMediaController mediaController : getMediaController().asSet()) {
            mediaController.setLocalVideoOn(enable);
        }
    }

    @Override
    public void setLocalRenderer(VideoRenderer renderer) {
        for (WebrtcMediaController mediaController : getMediaController().asSet()) {
            mediaController.addLocalVideoRenderer(renderer);
        }
    }

    @Override
    public void setRemoteRenderer(VideoRenderer renderer) {
        for (WebrtcMediaController mediaController : getMediaController().asSet()) {
            mediaController.addRemoteVideoRenderer(renderer);
        }
    }

    @Override
    public void removeLocalRenderer(VideoRenderer renderer) {
        for (WebrtcMediaController mediaController : getMediaController().asSet()) {
            mediaController.removeLocalVideoRenderer(renderer);
        }
    }

    @Override
    public void removeRemoteRenderer(VideoRenderer renderer) {
        for (WebrtcMediaController mediaController : getMediaController().asSet()) {
            mediaController.removeRemoteVideoRenderer(renderer);
        }
    }

    @Override
    public void startVideoSource() {
        // Turns the camera on only if the calling parameters asked for local video;
        // stopVideoSource below turns it off unconditionally.
        if (getCallingParameters().isLocalVideoOn()) {
            for (WebrtcMediaController webrtcMediaController : getMediaController().asSet()) {
                webrtcMediaController.setLocalVideoOn(true);
            }
        }
    }

    @Override
    public void stopVideoSource() {
        for (WebrtcMediaController webrtcMediaController : getMediaController().asSet()) {
            webrtcMediaController.setLocalVideoOn(false);
        }
    }

    @Override
    public void switchCameras() {
        for (WebrtcMediaController mediaController : getMediaController().asSet()) {
            mediaController.switchCameras();
        }
    }

    @Override
    public void onContentModify(ContentModify contentModify) {
        // Only the enabled media mode shows remote video; any other mode hides it.
        showRemoteVideo(contentModify.getVideo().equals(MediaMode.enabled));
    }

    protected void showRemoteVideo(boolean show) {
        for (WebrtcMediaController mediaController : getMediaController().asSet()) {
            mediaController.setRemoteVideoOn(show);
        }
    }

    @Override
    public boolean isFrontCameraChosen() {
        // Reports the front camera when there is no media controller.
        return getMediaController().transform(new Function<WebrtcMediaController, Boolean>() {
            @Override
            public Boolean apply(WebrtcMediaController mediaController) {
                return mediaController.isFrontCamera();
            }
        }).or(true);
    }

    @Override
    public long getCallDuration() {
        return getCallTimeManager().getTime();
    }

    @Override
    protected void onCallDropped() {
        // Media resources are freed first, so the superclass drop handling runs after the EGL base
        // and audio manager are already released.
        eglBase.release();
        getAudioManager().close();
        super.onCallDropped();
    }

}

package com.syteza.callengine.utils.rtc;

import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;

import com.syteza.callengine.utils.RingtonePlayer;
import com.syteza.callengine.utils.dagger.SingleCallComponent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Audio routing of a call on Android's AudioManager: {@link #init()} takes audio focus, puts the device in
 * communication mode and routes the sound to the earpiece (or the speaker on devices without one);
 * {@link #setLoud(boolean)} switches between the two; {@link #close()} restores what init changed.
 */
public class RTCAudioManager {
    private static final Logger log = LoggerFactory.getLogger(RTCAudioManager.class);

    /**
     * Where the call's sound goes.
     */
    public enum AudioDevice {
        SPEAKER_PHONE, EARPIECE
    }

    private final Context context;
    private final AudioManager audioManager;
    private final Runnable onStateChange;
    private final AudioManager.OnAudioFocusChangeListener focusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            log.info("audio focus changed: {}", focusChange);
        }
    };

    private boolean initialized;
    private AudioDevice selectedAudioDevice;
    private int savedAudioMode = AudioManager.MODE_INVALID;
    private boolean savedSpeakerphoneOn;
    private boolean savedMicrophoneMute;

    /**
     * @param component     the call's component, which gives the context
     * @param onStateChange run whenever the selected device changes
     */
    public static RTCAudioManager create(SingleCallComponent component, Runnable onStateChange) {
        return new RTCAudioManager(component.context(), onStateChange);
    }

    /**
     * Prepares the ringtone of an incoming call.
     *
     * @param loop true to ring until stopped
     */
    public static RingtonePlayer prepareRingtone(Context context, boolean loop) {
        return new RingtonePlayer(context, loop);
    }

    private RTCAudioManager(Context context, Runnable onStateChange) {
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.onStateChange = onStateChange;
    }

    /**
     * Saves the audio state, takes the voice-call audio focus, enters communication mode with the microphone on,
     * and selects the earpiece, or the speaker when the device has no earpiece (no telephony).
     */
    public synchronized void init() {
        if (initialized) {
            return;
        }
        savedAudioMode = audioManager.getMode();
        savedSpeakerphoneOn = audioManager.isSpeakerphoneOn();
        savedMicrophoneMute = audioManager.isMicrophoneMute();
        audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_VOICE_CALL,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setMicrophoneMute(false);
        initialized = true;
        boolean hasEarpiece = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
        select(hasEarpiece ? AudioDevice.EARPIECE : AudioDevice.SPEAKER_PHONE);
    }

    /**
     * Restores the audio state saved by {@link #init()} and gives the focus back.
     */
    public synchronized void close() {
        if (!initialized) {
            return;
        }
        audioManager.setSpeakerphoneOn(savedSpeakerphoneOn);
        audioManager.setMicrophoneMute(savedMicrophoneMute);
        audioManager.setMode(savedAudioMode);
        audioManager.abandonAudioFocus(focusListener);
        initialized = false;
    }

    public synchronized AudioDevice getSelectedAudioDevice() {
        return selectedAudioDevice;
    }

    /**
     * Routes the sound to the speaker (true) or the earpiece (false).
     */
    public synchronized void setLoud(boolean loud) {
        select(loud ? AudioDevice.SPEAKER_PHONE : AudioDevice.EARPIECE);
    }

    private void select(AudioDevice device) {
        audioManager.setSpeakerphoneOn(device == AudioDevice.SPEAKER_PHONE);
        if (device != selectedAudioDevice) {
            selectedAudioDevice = device;
            log.info("audio device: {}", device);
            onStateChange.run();
        }
    }
}

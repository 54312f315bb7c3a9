package com.syteza.callengine.utils;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Plays the device's default ringtone, once or in a loop, until stopped.
 */
public class RingtonePlayer {
    private static final Logger log = LoggerFactory.getLogger(RingtonePlayer.class);

    private final Ringtone ringtone;

    /**
     * @param context the context
     * @param loop    true to repeat the ringtone until {@link #stopRingtone()}
     */
    public RingtonePlayer(Context context, boolean loop) {
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        ringtone = RingtoneManager.getRingtone(context, uri);
        if (ringtone == null) {
            log.warn("no ringtone available for {}", uri);
        } else {
            ringtone.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build());
            ringtone.setLooping(loop);
        }
    }

    /**
     * Starts playing; does nothing when the device has no ringtone.
     */
    public void playRingtone() {
        if (ringtone != null) {
            ringtone.play();
        }
    }

    /**
     * Stops playing.
     */
    public void stopRingtone() {
        if (ringtone != null) {
            ringtone.stop();
        }
    }
}

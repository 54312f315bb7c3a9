/*
 * Pairs each Android permission the app requires with the request code used when asking for it, so
 * that a permission result can be matched back to its constant. getCallingPermissions returns the
 * subset needed for calls, leaving out GET_ACCOUNTS.
 */
package com.syteza.wtalk.app;

import android.Manifest;

import com.google.common.collect.ImmutableList;

import java.util.List;

public enum MandatoryPermission {

    MODIFY_AUDIO_SETTINGS(Manifest.permission.MODIFY_AUDIO_SETTINGS, 0),
    RECORD_AUDIO(Manifest.permission.RECORD_AUDIO, 1),
    INTERNET(Manifest.permission.INTERNET, 2),
    /**
     * Codes must stay distinct, because getByRequestCode returns the first constant that matches.
     */
    GET_ACCOUNTS(Manifest.permission.GET_ACCOUNTS, 4);

    private final String name;
    private final int code;

    MandatoryPermission(String name, int code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public int getRequestCode() {
        return code;
    }

    /**
     * A linear scan over all constants; a code that matches none, such as 3, returns null.
     */
    public static MandatoryPermission getByRequestCode(int code) {
        for (MandatoryPermission permission : MandatoryPermission.values()) {
            if (permission.getRequestCode() == code) {
                return permission;
            }
        }
        return null;
    }

    public static List<MandatoryPermission> getCallingPermissions() {
        return ImmutableList.of(MODIFY_AUDIO_SETTINGS,
                RECORD_AUDIO,
                INTERNET);
    }
}

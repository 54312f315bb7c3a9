// Stand-in for Crashlytics (crash reporting): keeps the keys and user email a crash report would
// carry and writes log lines to logcat; nothing is sent anywhere.
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Crashlytics extends Kit {
    private static final String TAG = "Crashlytics";
    private static final Map<String, String> KEYS = new ConcurrentHashMap<>();
    private static volatile String userEmail;

    public static void setString(String key, String value) {
        KEYS.put(key, value == null ? "" : value);
    }

    public static void setUserEmail(String email) {
        userEmail = email;
    }

    public static void log(String msg) {
        Log.i(TAG, msg);
    }
}

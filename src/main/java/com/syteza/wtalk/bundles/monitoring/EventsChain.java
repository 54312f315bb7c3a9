/*
 * Keeps a rolling trail of the last 100 event strings. Each event is logged, and once Fabric is
 * initialized the whole trail is copied into the Crashlytics "log" key.
 */
package com.syteza.wtalk.bundles.monitoring;

import android.text.TextUtils;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import java.util.LinkedList;
import java.util.List;

public class EventsChain {
    static List<String> lastEvents = new LinkedList<>();

    public static void event(String text) {
        Log.w("develop", "event:"+text);
        lastEvents.add(text);
        // The oldest entries are dropped first, so the 101st event pushes out the first.
        while (lastEvents.size() > 100) {
            lastEvents.remove(0);
        }
        if (Fabric.isInitialized()) {
            String eventsReport = TextUtils.join("; ", lastEvents.toArray());
            Crashlytics.setString("log", eventsReport);
        }

    }
}

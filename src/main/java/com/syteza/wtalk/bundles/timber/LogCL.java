package com.syteza.wtalk.bundles.timber;

import com.syteza.wtalk.bundles.monitoring.EventsChain;

import timber.log.Timber;

/**
 * Log lines of the user's path through the app ("CL": chain log). Each line goes to Timber and,
 * except debug lines, into EventsChain, so the latest steps travel with a crash report.
 */
public class LogCL {

    public static void d(String message) {
        Timber.d(message);
    }

    public static void i(String message) {
        Timber.i(message);
        EventsChain.event(message);
    }

    public static void w(String message) {
        Timber.w(message);
        EventsChain.event(message);
    }

    public static void w(String message, Throwable t) {
        Timber.w(t, message);
        EventsChain.event(message + ": " + t);
    }
}

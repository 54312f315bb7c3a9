package com.syteza.wtalk.bundles.watchdogs;

import com.syteza.wtalk.bundles.monitoring.WatchDog;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds the WatchDog of the call being started. Only one call starts at a time, so starting
 * another ends the watch of the previous one: ok() reports it only if it had already timed out.
 * A start that never ends is reported by WatchDog when its timeout passes.
 */
public class WatchDogs {
    private static final Logger log = LoggerFactory.getLogger(WatchDogs.class);

    private static WatchDog.Dog callDog;

    public static synchronized void startCall(WatchDog.Dog dog) {
        if (callDog != null && callDog != dog) {
            log.debug("a new call start replaces the previous one");
            callDog.ok();
        }
        callDog = dog;
    }
}

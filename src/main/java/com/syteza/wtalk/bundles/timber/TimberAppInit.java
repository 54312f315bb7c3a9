package com.syteza.wtalk.bundles.timber;

import android.util.Log;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import timber.log.Timber;

/**
 * Plants the app's Timber tree: every Timber line goes to slf4j, so it reaches the same logcat
 * and log file appenders as the rest of the app's logging (see LoggerConfiguration).
 */
public class TimberAppInit {

    /**
     * Planting twice would log every line twice, so a second call does nothing.
     */
    public static synchronized void init() {
        if (Timber.treeCount() == 0) {
            Timber.plant(new Slf4jTree());
        }
    }

    /**
     * Lines are logged under the Timber tag when one is set, else under "Timber". wtf and error
     * become slf4j errors; the message already ends with the throwable's stack trace.
     */
    private static class Slf4jTree extends Timber.Tree {
        private static final Logger log = LoggerFactory.getLogger("Timber");

        @Override
        protected void log(int priority, String tag, String message, Throwable t) {
            final Logger logger = tag == null ? log : LoggerFactory.getLogger(tag);
            switch (priority) {
                case Log.VERBOSE:
                    logger.trace(message);
                    break;
                case Log.DEBUG:
                    logger.debug(message);
                    break;
                case Log.INFO:
                    logger.info(message);
                    break;
                case Log.WARN:
                    logger.warn(message);
                    break;
                default:
                    logger.error(message);
                    break;
            }
        }
    }
}

/*
 * Detects guarded work that runs too long. Each Dog records its start time in a shared map, and
 * one low-priority background thread scans that map. Any Dog past its timeout is logged through
 * Timber.wtf and dropped; calling ok() or reset() removes a Dog before that happens. Each Dog
 * constructor starts the thread on demand, and the thread exits once the map is empty, so an idle
 * app keeps no scanner alive.
 */
package com.syteza.wtalk.bundles.monitoring;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class WatchDog {
    private static final long WATCHDOG_PERIOD = 1;

    /**
     * Keys are live Dogs and values are their System.nanoTime() at registration. The map is
     * concurrent because Dogs are added and removed while the scanner thread iterates over it.
     */
    private static Map<Dog, Long> watchdogs = new ConcurrentHashMap<>();
    /**
     * Volatile so that the unlocked null check in restartWatchdogThread sees the scanner clearing
     * it.
     */
    private static volatile Thread watchDogThread = null;

    private static Runnable watchDogRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                do {
                    Set<Dog> keys = watchdogs.keySet();
                    Iterator<Dog> iter = keys.iterator();
                    while (iter.hasNext()) {
                        Dog dog = iter.next();
                        Long timestamp = watchdogs.get(dog);

                        if (timestamp != null) {
                            final long timeDifNanos = System.nanoTime() - timestamp;
                            // Example: a Dog(5) has a timeoutNanos of 5,000,000,000, so it is
                            // reported on the first scan that runs more than five seconds after
                            // registration.
                            if (timeDifNanos > dog.timeoutNanos) {
                                dog.reported = true;
                                // Dog is an Exception, so the logged throwable carries the stack
                                // trace captured when the Dog was created, which points at the
                                // guarded code.
                                Timber.wtf(dog, "watchdog timeout");
                                // Removing the Dog here means each one is reported at most once.
                                iter.remove();
                            }
                        }
                    }
                    // Pauses one millisecond between scans.
                    Thread.sleep(WATCHDOG_PERIOD);

                } while (!watchdogs.isEmpty());

                watchDogThread = null;
                // A Dog registered after the last check may have seen this thread still set.
                if (!watchdogs.isEmpty()) {
                    restartWatchdogThread();
                }
            } catch (InterruptedException e) {
                Timber.w("watchDog thread interrupted");
                watchDogThread = null;
            }
        }
    };

    /**
     * <pre>Usage:
     * WatchDog.Dog dog = new WatchDog.Dog();
     * // guarded work
     * dog.ok();</pre>
     */
    public static class Dog extends WatchdogException {
        boolean reported = false;
        final long timestamp = System.nanoTime();

        public Dog(String watchDogName) {
            super("watchdog - " + watchDogName, 30);
            watchdogs.put(this, System.nanoTime());
            restartWatchdogThread();
        }

        public Dog() {
            super("watchdog", 30);
            watchdogs.put(this, System.nanoTime());
            restartWatchdogThread();
        }

        public Dog(int seconds) {
            super("watchdog", seconds);
            watchdogs.put(this, System.nanoTime());
            restartWatchdogThread();
        }


        /**
         * Call this when the guarded work is done
         */
        public void ok() {
            watchdogs.remove(this);
            // Elapsed time is measured from the timestamp field, which is set at construction.
            final long passedSeconds = TimeUnit.NANOSECONDS.toSeconds(System.nanoTime() - timestamp);
            if (reported) {
                Timber.wtf(this, "ok() called after timeout. passed " + passedSeconds + " seconds");
            }
        }
        
        
        /**
         * Unregisters without the late-call report that ok() makes.
         */
        public void reset() {
            watchdogs.remove(this);
        }
    }

    private static void restartWatchdogThread() {
        if (watchDogThread == null) {
            // The check is repeated under the class lock, so two Dogs created at the same moment
            // start only one thread.
            synchronized (WatchDog.class) {
                if (watchDogThread == null) {
                    Thread thread = new Thread(watchDogRunnable, "WatchDogThread");
                    thread.setPriority(Thread.MIN_PRIORITY);
                    thread.start();
                    watchDogThread = thread;
                }
            }
        }
    }

    private static class WatchdogException extends Exception {
        long timeoutNanos = TimeUnit.SECONDS.toNanos(30);

        public WatchdogException(String message, int timeoutSeconds) {
            super(message);
            this.timeoutNanos = TimeUnit.SECONDS.toNanos(timeoutSeconds);
        }
    }
}

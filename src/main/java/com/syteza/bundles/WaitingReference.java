package com.syteza.bundles;

import android.content.Context;
import android.os.Looper;

import com.google.common.collect.Sets;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import timber.log.Timber;

/**
 * Allow publish one object for several listeners. Blocking operation
 * {@link #get()}. Actually is immutable because work with immutable object.
 * That is mean that any changes of object after publish should not be reflect
 * to requester listeners.
 * Each reference has not blocking value so that {@link #getValueNonLocking()} does't
 * throw a {@link RuntimeException}.
 * Also there is watchDog method that reports too long locking and diagnostic calling {@link #get()} from
 * UI thread.
 * 
 */
public class WaitingReference<T> {

    private static final Logger log = LoggerFactory.getLogger(WaitingReference.class);

    /**
     * Volatile so get() and isReady() see a publish from another thread without locking. Null
     * means not published.
     */
    private volatile T value;
    private static final AtomicReferenceFieldUpdater<WaitingReference, Object> VALUE =
            AtomicReferenceFieldUpdater.newUpdater(WaitingReference.class, Object.class, "value");
    /**
     * Lets publish skip taking waitingMon when no get() is blocked.
     */
    private final AtomicBoolean waiting = new AtomicBoolean(false);
    private final Object waitingMon = new Object();

    /**
     * While null, get() treats every call as edit mode and throws.
     */
    static private Context appContext = null;

    /**
     * Use this base listener or create a own and register by {@link #subscribe(WaitingReference.PublishListener)} or
     * {@link #runIfPublished(WaitingReference.PublishListener)} method.
     *
     * @param <T> generic type
     */
    public interface PublishListener<T> {
        /**
         * Notifies about subscribers about publication event.
         *
         * @param value a published value
         */
        void onPublished(T value);
    }

    /**
     * Set the application context; without it {@link #get()} treats the call as edit mode access.
     *
     * @param appContext
     */
    static public void setAppContext(Context appContext) {
        WaitingReference.appContext = appContext;
    }

    /**
     * Dependence of waiting.
     */
    abstract public class DependentCode extends RefSubscription<T> {
        public DependentCode() {
            super(WaitingReference.this, null, true);
        }

        public DependentCode(EventDispatcher<Void> stopEventDispatcher, boolean singleRun) {
            super(WaitingReference.this, stopEventDispatcher, singleRun);
        }

    }

    /**
     * Map which collect all active waiting calls with their start time
     */
    private static Map<Exception, Long> watchdogs = new ConcurrentHashMap<>();

    /**
     * Interval of incoming watchdogs to check
     */
    private static final long WATCHDOG_PERIOD = TimeUnit.SECONDS.toMillis(1);

    /**
     * Thread that watchDog go through watchdogs
     */
    private static volatile Thread watchDogThread = null;

    /**
     * Starts the watchdog thread if it is not running
     */
    private static void restartWatchdog() {
        // Double-checked so only one watchdog thread starts. The volatile field lets the unlocked
        // check see a thread started elsewhere.
        if (watchDogThread == null) {
            synchronized (WaitingReference.class) {
                if (watchDogThread == null) {
                    Thread thread = new Thread(watchDogRunnable, "WaitingRefWatchdog");
                    thread.setPriority(Thread.MIN_PRIORITY);
                    thread.start();
                    watchDogThread = thread;
                }
            }
        }
    }

    /**
     * Clears the watchdog thread field, then takes it back if entries arrived meanwhile.
     *
     * @return true if the calling thread may finish
     */
    private static boolean releaseWatchdog() {
        synchronized (WaitingReference.class) {
            watchDogThread = null;
            if (watchdogs.isEmpty()) {
                return true;
            }
            watchDogThread = Thread.currentThread();
            return false;
        }
    }

    /**
     * Scanning watchdog queue and display messages
     */
    private static Runnable watchDogRunnable = new Runnable() {
        // A get() blocked longer than 30 s is reported once and dropped from the map.
        final private long timeout = TimeUnit.SECONDS.toNanos(30);

        @Override
        public void run() {
            try {
                do {
                    Set<Exception> keys = WaitingReference.watchdogs.keySet();
                    Iterator<Exception> iter = keys.iterator();
                    while (iter.hasNext()) {
                        Exception e = iter.next();
                        Long timestamp = WaitingReference.watchdogs.get(e);
                        if (timestamp != null) {
                            // nanoTime difference, matching the nanoTime stored by get().
                            long timeDifNanos = System.nanoTime() - timestamp;
                            if (timeDifNanos > timeout) {
                                Timber.wtf(e);
                                iter.remove();
                            }
                        }
                    }
                    // Scans once per second and exits when the map is empty after a sleep.
                    Thread.sleep(WATCHDOG_PERIOD);
                    // check if we need to finish
                } while (!releaseWatchdog());
            } catch (InterruptedException e) {
                Timber.w("watchDog thread interrupted");
                // for synchronized
                watchDogThread = null;
            }
        }
    };

    /**
     * Exception used as a watchdog key; remembers where the waiting call started. Keys compare by
     * identity, as Throwable does, so each waiting call keeps its own watchdog entry.
     */
    static class WaitingReferenceWarning extends Exception {
        public WaitingReferenceWarning() {
            super();
        }

        public WaitingReferenceWarning(String s) {
            super(s);
        }
    }

    private final Set<PublishListener<T>> subscriptions = Sets.<PublishListener<T>>newConcurrentHashSet();
    /**
     * Per-thread nesting count raised by safeThreadStart and lowered by safeThreadEnd.
     */
    private final ThreadLocal<AtomicInteger> safeCounters = new ThreadLocal<>();

    private int getSafeCounter() {
        synchronized (safeCounters) {
            AtomicInteger counter = safeCounters.get();
            if (counter == null) {
                counter = new AtomicInteger(0);
                safeCounters.set(counter);
            }
            return counter.get();
        }
    }

    private static boolean isInEditMode() {
        return appContext == null;
    }

    /**
     * Important that getters can be called only when editor is not open
     *
     * @return object or waiting if the value was not init
     */
    public T get() {
        // Fails fast when no app context has been set.
        if (isInEditMode()) {
            throw new RuntimeException("detected isInEditMode access. please use View.isInEditMode() to use preview.");
        }
        if (value != null) {
            // already
        } else {
            WaitingReferenceWarning watchDogException = new WaitingReferenceWarning("this call is waiting too long");
            synchronized (waitingMon) {
                // Set under the monitor so a concurrent publish sees it and notifies.
                waiting.set(true);
                watchdogs.put(watchDogException, System.nanoTime());
                restartWatchdog();
                // On the main thread this only logs; the call still blocks.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    WaitingReferenceWarning se = new WaitingReferenceWarning("Lock on UI Thread");
                    Timber.w("develop its warning %s", se.getMessage());
                }

                // The loop covers spurious wakeups and publish(null), which wakes waiters without
                // giving them a value.
                while (true) {
                    if (value != null) {
                        break;
                    }
                    try {
                        waitingMon.wait();
                    } catch (InterruptedException e) {
                        watchdogs.remove(watchDogException);
                        throw new RuntimeException(e);
                    }
                }
            }
            // Does nothing if the watchdog has already reported and removed this entry.
            watchdogs.remove(watchDogException);
        }

        return value;
    }

    /**
     * Synchronous notification of listeners.
     *
     * @param value a value
     */
    public void publish(T value) {
        final T oldValue = this.value;
        // Stored before waking waiters, so they see the new value.
        this.value = value;
        if (waiting.get()) {
            synchronized (waitingMon) {
                // A null publish leaves waiters blocked, so they still need the next notify.
                if (value != null) {
                    waiting.set(false);
                }
                waitingMon.notifyAll();
            }
        }

        Iterator<PublishListener<T>> iter = subscriptions.iterator();
        if (value != null) {
            safeThreadStart();
        }
        try {
            // Listeners are told only when the reference changes; publishing the same object again
            // notifies nobody. A null publish reaches listeners without raising the counter.
            if (oldValue != value) {
                while (iter.hasNext()) {
                    PublishListener<T> listener = iter.next();
                    listener.onPublished(value);
                }
            }
        } finally {
            if (value != null) {
                safeThreadEnd();
            }
        }
    }

    /**
     * Asynchronous notification of listeners.
     *
     * @param value a value
     */
    public void publishAsync(final T value) {
        final T oldValue = this.value;
        this.value = value;
        if (waiting.get()) {
            synchronized (waitingMon) {
                if (value != null) {
                    waiting.set(false);
                }
                waitingMon.notifyAll();
            }
        }

        Iterator<PublishListener<T>> iter = subscriptions.iterator();
        if (oldValue != value) {
            while (iter.hasNext()) {
                final PublishListener<T> listener = iter.next();
                // Each listener gets its own thread. The ThreadLocal counter is raised inside that
                // thread, not the caller's.
                Thread t = new Thread() {
                    @Override
                    public void run() {
                        if (value != null) {
                            safeThreadStart();
                        }
                        listener.onPublished(value);
                        if (value != null) {
                            safeThreadEnd();
                        }
                    }
                };
                t.start();
            }
        }
    }

    /**
     * @return a non blocked value
     */
    public T getValueNonLocking() {
        return value;
    }

    /**
     * Subscribes listener. It will be notified immediately if object has been published.
     *
     * @param listener
     */
    public void subscribe(PublishListener<T> listener) {
        // Added before the immediate delivery, so the listener also gets later publishes.
        subscriptions.add(listener);
        if (isReady()) {
            safeThreadStart();
            try {
                listener.onPublished(value);
            } finally {
                safeThreadEnd();
            }
        }
    }

    /**
     * One delivery on the calling thread if a value is ready, without subscribing. Otherwise it
     * does nothing.
     */
    public void runIfPublished(PublishListener<T> listener) {
        if (isReady()) {
            safeThreadStart();
            try {
                listener.onPublished(value);
            } finally {
                safeThreadEnd();
            }
        }
    }

    /**
     * Unsubscribes listener, if it was subscribed before.
     *
     * @param publishListener listener
     */
    public void unsubscribe(PublishListener<T> publishListener) {
        subscriptions.remove(publishListener);
    }

    /**
     * Check if has value or not
     *
     * @return is reference has value
     */
    public boolean isReady() {
        return value != null;
    }

    /**
     * Blocks like get(), then clears the value without notifying listeners.
     */
    public T getAndReset() {
        T res;
        // Clears only the value it read: if another take or a publish came in between, it reads
        // again.
        do {
            res = get();
        } while (res == null || !VALUE.compareAndSet(this, res, null));
        return res;
    }

    /**
     * Returns null when empty. Every subscriber is told null, even if the value already was null.
     */
    public T getAndResetNonWaiting() {
        @SuppressWarnings("unchecked")
        T res = (T) VALUE.getAndSet(this, null);
        for (PublishListener<T> listener : subscriptions) {
            listener.onPublished(null);
        }
        return res;
    }

    public boolean contains(T object) {
        // Identity comparison, the same as publish uses.
        return value == object;
    }

    public void safeThreadStart() {
        synchronized (safeCounters) {
            AtomicInteger counter = safeCounters.get();
            if (counter == null) {
                counter = new AtomicInteger(0);
                safeCounters.set(counter);
            }
            counter.incrementAndGet();
        }
    }

    public void safeThreadEnd() {
        synchronized (safeCounters) {
            AtomicInteger counter = safeCounters.get();
            if (counter == null) {
                counter = new AtomicInteger(0);
                safeCounters.set(counter);
            }
            counter.decrementAndGet();
        }
    }

    /**
     * Same blocking and edit-mode rules as get(), with the counter raised for the call.
     */
    public T getSuppressed() {
        safeThreadStart();
        try {
            return get();
        } finally {
            safeThreadEnd();
        }
    }

    /**
     * The subscription is not returned, so it ends only through the dispatcher or singleRun. A
     * null dispatcher means one immediate run, and only if a value is already published.
     */
    public void dependency(EventDispatcher dispatcher, boolean singleRun, final DependentCode code) {
        new RefSubscription<T>(this, dispatcher, singleRun) {
            @Override
            public void run(T value) {
                code.run(value);
            }
        };
    }
}

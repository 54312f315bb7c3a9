package com.syteza.callengine.utils;

import java.util.concurrent.locks.ReentrantLock;

/**
 * A mutex that runs tasks one at a time. It is reentrant: a task may call {@link #synchronize(Runnable)} again
 * on the same monitor.
 */
public final class Monitor {
    private final ReentrantLock lock = new ReentrantLock();

    /**
     * @return a new monitor
     */
    public static Monitor create() {
        return new Monitor();
    }

    private Monitor() {
    }

    /**
     * Runs the task while holding this monitor; other threads wait until it returns.
     *
     * @param task the task to run
     */
    public void synchronize(Runnable task) {
        lock.lock();
        try {
            task.run();
        } finally {
            lock.unlock();
        }
    }
}

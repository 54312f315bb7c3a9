package com.syteza.callengine.timing;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs a task once after a delay, on its own timer thread, unless cancelled first.
 */
public class OneShotTimer {
    private final TimerTask task;
    private Timer timer;

    /**
     * @param task the task to run; it may be handed to several timers, each runs it through its own wrapper
     */
    public OneShotTimer(TimerTask task) {
        this.task = task;
    }

    /**
     * Schedules the task. A second start replaces the first schedule.
     *
     * @param delay the delay in milliseconds
     */
    public synchronized void start(long delay) {
        cancel();
        final Timer own = new Timer(getClass().getSimpleName(), true);
        timer = own;
        own.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    task.run();
                } finally {
                    own.cancel();
                }
            }
        }, delay);
    }

    /**
     * Cancels the task if it has not run yet.
     */
    public synchronized void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}

package com.syteza.callengine.timing;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs a task at once and then again every period, on its own timer thread, until cancelled.
 */
public class CyclicTimer {
    private final TimerTask task;
    private Timer timer;

    /**
     * @param task the task to run; it may be handed to several timers, each runs it through its own wrapper
     */
    public CyclicTimer(TimerTask task) {
        this.task = task;
    }

    /**
     * Runs the task now and then every period. A second start replaces the first schedule.
     *
     * @param period the period in milliseconds
     */
    public synchronized void start(long period) {
        cancel();
        timer = new Timer(getClass().getSimpleName(), true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                task.run();
            }
        }, 0, period);
    }

    /**
     * Stops the schedule; a run already in progress completes.
     */
    public synchronized void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}

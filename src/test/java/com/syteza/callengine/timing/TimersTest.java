/*
 * Exercises the two timers that run a TimerTask. CyclicTimer runs it at once and then every period
 * until cancel, and OneShotTimer runs it once after a delay unless cancelled first. Each test
 * records runs in a blocking queue, so the test thread can wait on the timer threads with bounded
 * polls.
 */
package com.syteza.callengine.timing;

import java.util.TimerTask;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * The timers that resend offers and end unanswered invitations.
 */
public class TimersTest {

    @Test
    public void cyclicTimerFiresAtOnceThenEveryPeriodUntilCancelled() throws Exception {
        final BlockingQueue<Long> ticks = new LinkedBlockingQueue<>();
        CyclicTimer timer = new CyclicTimer(new TimerTask() {
            @Override
            public void run() {
                ticks.add(System.nanoTime());
            }
        });
        long start = System.nanoTime();
        timer.start(300);
        long first = ticks.poll(5, TimeUnit.SECONDS);
        long second = ticks.poll(5, TimeUnit.SECONDS);
        timer.cancel();
        // Integer division turns each gap into a coarse range: the first tick must come under 200
        // ms after start (quotient 0). The second must come 250 to 499 ms after the first
        // (quotient 1), which fits the 300 ms period with some jitter.
        assertEquals("first tick at once", 0, TimeUnit.NANOSECONDS.toMillis(first - start) / 200);
        assertEquals("then after a period", 1, TimeUnit.NANOSECONDS.toMillis(second - first) / 250);
        // Clearing drops any tick that fired between the second poll and cancel, so the next poll
        // can only see ticks after cancellation.
        ticks.clear();
        assertNull("no tick after cancel", ticks.poll(600, TimeUnit.MILLISECONDS));
    }

    @Test
    public void oneShotTimersShareATaskAndCancelledOnesNeverRun() throws Exception {
        final AtomicInteger runs = new AtomicInteger();
        final BlockingQueue<Integer> done = new LinkedBlockingQueue<>();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                done.add(runs.incrementAndGet());
            }
        };
        OneShotTimer cancelled = new OneShotTimer(task);
        cancelled.start(200);
        // Cancelling well before the 200 ms delay leaves only the two timers at 50 and 100 ms to
        // run the shared task, so the count must end at 2.
        cancelled.cancel();
        new OneShotTimer(task).start(50);
        new OneShotTimer(task).start(100);
        assertNotNull(done.poll(5, TimeUnit.SECONDS));
        assertNotNull(done.poll(5, TimeUnit.SECONDS));
        // This 400 ms wait runs well past the cancelled timer's 200 ms delay, so a third run would
        // show up here.
        assertNull(done.poll(400, TimeUnit.MILLISECONDS));
        assertEquals(2, runs.get());
    }
}

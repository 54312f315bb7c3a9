package com.syteza.callengine.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Executor that runs its tasks on the main (GUI) thread, by posting them to the main looper.
 */
public final class GuiThreadExecutor implements Executor {
    private static final GuiThreadExecutor INSTANCE = new GuiThreadExecutor();

    /**
     * @return the shared instance
     */
    public static GuiThreadExecutor getInstance() {
        return INSTANCE;
    }

    private GuiThreadExecutor() {
    }

    /**
     * Posts the task to the main looper; it runs after the tasks already queued there. The looper is looked up
     * on each call, so the executor keeps working when the main looper is replaced (as in tests).
     */
    @Override
    public void execute(Runnable command) {
        new Handler(Looper.getMainLooper()).post(command);
    }
}

package com.syteza.apiv3.client;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

/**
 * A {@code Future} that accepts completion listeners. Each listener has an associated executor.
 *
 * @param <T> The result type returned by this Future's {@code get} method
 */
public interface ListenableFuture<T> extends Future<T> {
    /**
     * Registers a listener to be run on the given executor.
     *
     * @param listener the listener to run when the computation is complete.
     * @param executor the executor to run the listener in.
     */
    void addListener(Runnable listener, Executor executor);
}

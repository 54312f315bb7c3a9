/*
 * Write side of a future: the promise completes, fails or cancels a PromisedFuture, and getFuture
 * hands out its read side. PromisedFuture reuses FutureTask's state and blocking get, and it runs
 * its SytezaExecutionList after each outcome so that listeners fire.
 */
package com.syteza.apiv3.client.impl;

import com.syteza.apiv3.client.ListenableFuture;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;

public final class SytezaPromise<T> {

    private final PromisedFuture<T> future = new PromisedFuture<T>();

    private SytezaPromise() {
    }

    public static <T> SytezaPromise<T> create() {
        return new SytezaPromise<T>();
    }

    private static class PromisedFuture<T> extends FutureTask<T>
        implements ListenableFuture<T> {

        private final SytezaExecutionList executionList = new SytezaExecutionList();

        private PromisedFuture() {
            // The callable only satisfies FutureTask's constructor; outcomes come from set,
            // setException and cancel below.
            super(new Callable<T>() {
                public T call() throws Exception {
                    return null;
                }
            });
        }

        @Override
        public T get() throws InterruptedException, ExecutionException {
            return super.get();
        }

        private void complete() {
            executionList.run();
        }

        @Override
        public void set(T result) {
            // FutureTask keeps only the first outcome, so a later complete or failure is ignored,
            // and the repeated list run returns at once.
            super.set(result);
            complete();
        }

        @Override
        public void setException(Throwable t) {
            super.setException(t);
            complete();
        }


        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {
            // Listeners fire only when this call actually cancelled; a future that has already
            // completed stays as it is.
            boolean canceled = super.cancel(mayInterruptIfRunning);
            if (canceled)
                complete();
            return canceled;
        }

        public void addListener(Runnable listener, Executor executor) {
            executionList.add(listener, executor);
        }

    }

    public void complete(T result) {
        future.set(result);
    }

    public void completeWithFailure(Throwable t) {
        future.setException(t);
    }

    public void cancel() {
        future.cancel(false);
    }


    public ListenableFuture<T> getFuture() {
        return future;
    }
}

package com.syteza.wtalk.utils;

import com.google.common.util.concurrent.AbstractListeningExecutorService;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.RateLimiter;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Runs tasks on the delegate, but starts at most permitsPerSecond of them per second. A task
 * waits for its permit on a delegate thread, so callers never block. Shutting down shuts down the
 * delegate.
 */
public class ThrottlingExecutorService extends AbstractListeningExecutorService {

    private final ListeningExecutorService delegate;
    private final RateLimiter rateLimiter;

    public ThrottlingExecutorService(ListeningExecutorService delegate, double permitsPerSecond) {
        this.delegate = delegate;
        this.rateLimiter = RateLimiter.create(permitsPerSecond);
    }

    @Override
    public void execute(final Runnable command) {
        delegate.execute(new Runnable() {
            @Override
            public void run() {
                rateLimiter.acquire();
                command.run();
            }
        });
    }

    @Override
    public void shutdown() {
        delegate.shutdown();
    }

    @Override
    public List<Runnable> shutdownNow() {
        return delegate.shutdownNow();
    }

    @Override
    public boolean isShutdown() {
        return delegate.isShutdown();
    }

    @Override
    public boolean isTerminated() {
        return delegate.isTerminated();
    }

    @Override
    public boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
        return delegate.awaitTermination(timeout, unit);
    }
}

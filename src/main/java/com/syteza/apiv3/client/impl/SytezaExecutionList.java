/*
 * Holds listeners until run is first called, then hands each one to its own executor in the order
 * it was added. Listeners added after that are handed over at once.
 */
package com.syteza.apiv3.client.impl;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

class SytezaExecutionList {

	private final Queue<RunnableExecutorPair> runnables = new ConcurrentLinkedQueue<RunnableExecutorPair>();
	private volatile boolean executed;
	private final Object executionLock = new Object();

	private boolean enqueue(Runnable runnable, Executor executor) {
		// Checking executed and queuing under one lock means a listener is either queued before
		// run sets the flag, and so gets drained, or is run directly by add.
		synchronized (executionLock) {
			if (executed) {
				return false;
			} else {
				runnables.add(new RunnableExecutorPair(runnable, executor));
				return true;
			}
		}
	}

	public void add(Runnable runnable, Executor executor) {
		if (runnable == null) {
			throw new NullPointerException("Runnable should not be null");
		}
		if (executor == null) {
			throw new NullPointerException("Executor should not be null");
		}

		boolean enqueued = enqueue(runnable, executor);
		if (!enqueued) {
			executor.execute(runnable);
		}
	}

	public void run() {
		synchronized (executionLock) {
			if (executed) {
				return;
			} else {
				executed = true;
			}
		}

		// Draining happens outside the lock, so add calls made meanwhile are not blocked and go
		// straight to their executor.
		while (true) {
			RunnableExecutorPair nextPair = runnables.poll();
			if (nextPair == null) {
				break;
			}
			nextPair.execute();
		}
	}


	private static class RunnableExecutorPair {
		private final Runnable runnable;
		private final Executor executor;

		RunnableExecutorPair(Runnable runnable, Executor executor) {
			this.runnable = runnable;
			this.executor = executor;
		}

		void execute() {
			try {
				// With SameThreadExecutor the listener runs inside this call, so its own runtime
				// exceptions are swallowed here as well. The direct path in add lets them reach
				// the caller.
				executor.execute(runnable);
			} catch (RuntimeException ignored) {
				// ignore, this listener's failure shouldn't affect another
			}
		}
	}

}

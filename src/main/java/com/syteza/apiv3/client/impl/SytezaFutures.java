/*
 * Builds and chains ListenableFuture values on top of SytezaPromise. It provides factories for
 * finished futures, transform to map a result, dereference to flatten a future of a future, and
 * submit to run a task on an executor. Each chained future is completed from a listener on its
 * source. Failures are unwrapped from ExecutionException, and cancellation is passed on as
 * cancellation.
 */
package com.syteza.apiv3.client.impl;

import com.syteza.apiv3.client.ListenableFuture;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

public class SytezaFutures {

	public static interface Function<T, R>  {
		R apply(T input) throws Exception;
	}

	public static <T> ListenableFuture<T> completedFuture(T result) {
		SytezaPromise<T> promise = SytezaPromise.create();
		promise.complete(result);
		return promise.getFuture();
	}

	public static <T> ListenableFuture<T> canceledFuture() {
		SytezaPromise<T> promise = SytezaPromise.create();
		// The future is cancelled before any listener is added, so every listener added later runs
		// immediately.
		promise.getFuture().cancel(true);
		return promise.getFuture();
	}


	public static <T> ListenableFuture<T> failedFuture(Throwable failure) {
		SytezaPromise<T> promise = SytezaPromise.create();
		promise.completeWithFailure(failure);
		return promise.getFuture();
	}


	/**
	 * Returns a new future that completes with the outcome of the future
	 * produced by the given future.
	 */
	public static <T> ListenableFuture<T> dereference(final ListenableFuture<ListenableFuture<T>> future) {
		final SytezaPromise<T> newResultPromise = SytezaPromise.create();
		// The inner future is known only once the outer one completes, so a second listener is
		// attached from inside the first. A null inner future ends in a NullPointerException that
		// fails the result.
		future.addListener(new Runnable() {
			public void run() {
				try {
					final ListenableFuture<T> dereferencedFuture = future.get();
					dereferencedFuture.addListener(
							new Runnable() {
								public void run() {
									try {
										newResultPromise.complete(dereferencedFuture.get());
									} catch (ExecutionException e) {
										// ExecutionException is unwrapped, so the result fails
										// with the original cause rather than the wrapper.
										newResultPromise.completeWithFailure(e.getCause());
									} catch (CancellationException e) {
										newResultPromise.cancel();
									} catch (Throwable e) {
										newResultPromise.completeWithFailure(e);
									}
								}
							},
							SameThreadExecutor.getInstance());
				} catch (ExecutionException e) {
					newResultPromise.completeWithFailure(e.getCause());
				} catch (CancellationException e) {
					newResultPromise.cancel();
				} catch (Throwable e) {
					newResultPromise.completeWithFailure(e);
				}
			}
		}, SameThreadExecutor.getInstance());

		return newResultPromise.getFuture();
	}

	public static <T, R> ListenableFuture<R> transform(final ListenableFuture<T> future,
																										 final Function<T,R> function,
																										 Executor executor) {
		final SytezaPromise<R> newResultPromise = SytezaPromise.create();
		Runnable listeningRunnable = new Runnable() {
			public void run() {
				try {
					// Source errors and function errors are kept apart: the inner catch records a
					// failure of the function, and the outer catches record the source's failure
					// or cancellation.
					T result = future.get();
					try {
						newResultPromise.complete(function.apply(result));
					} catch (Throwable e) {
						newResultPromise.completeWithFailure(e);
					}
				} catch (ExecutionException e) {
					newResultPromise.completeWithFailure(e.getCause());
				} catch (CancellationException e) {
					newResultPromise.cancel();
				} catch (Throwable e) {
					newResultPromise.completeWithFailure(e);
				}
			}
		};
		// The listener runs on the given executor. With SameThreadExecutor, that is the thread
		// completing the source, or the caller's thread if the source is already done.
		future.addListener(listeningRunnable, executor);
		return newResultPromise.getFuture();
	}

	public static <T, R> ListenableFuture<R> transformAsync(final ListenableFuture<T> future,
																													final Function<T, ListenableFuture<R>> function,
																													Executor executor) {
		// transform yields a future of a future, which dereference flattens, so the function may
		// itself start further async work.
		return dereference(transform(future, function, executor));
	}

	public static <T, R> ListenableFuture<R> transformAsync(final ListenableFuture<T> future,
																													final Function<T, ListenableFuture<R>> function) {
		return transformAsync(future, function, SameThreadExecutor.getInstance());
	}


	public static <T, R> ListenableFuture<R> transform(final ListenableFuture<T> future, final Function<T,R> function){
		return transform(future, function, SameThreadExecutor.getInstance());
	}

	public static <T> ListenableFuture<T> submit(final Callable<T> task, Executor executor) {
		final SytezaPromise<T> newResultPromise = SytezaPromise.create();
		// If the executor rejects the task, the exception reaches the caller instead of failing
		// the returned future.
		executor.execute(new Runnable() {
			public void run() {
				try {
					newResultPromise.complete(task.call());
				} catch (Throwable e) {
					newResultPromise.completeWithFailure(e);
				}
			}
		});
		return newResultPromise.getFuture();
	}

}

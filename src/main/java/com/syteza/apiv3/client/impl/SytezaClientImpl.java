/*
 * Sends HTTP requests through the configured http service and may retry a response before
 * completing the returned future. Each call creates a RequestWithRetryLogic, which applies
 * credentials, sends the request and passes each response to handleRetries. That method picks a
 * delayed retry for 503 or 429, a re-authorization retry for 401, or completion. Retries run on
 * one daemon thread, and per-request counters cap them. The retry delay is shared by all requests
 * of the client.
 */
package com.syteza.apiv3.client.impl;

import com.syteza.apiv3.client.ListenableFuture;
import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.SytezaLogger;
import com.syteza.apiv3.client.config.SytezaClientConfig;
import com.syteza.apiv3.client.service.SytezaAuthService;
import com.syteza.apiv3.client.service.SytezaHttpService;
import com.syteza.apiv3.client.service.SytezaHttpService.HttpRequest;
import com.syteza.apiv3.client.service.SytezaHttpService.HttpResponse;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import static com.syteza.apiv3.client.impl.SytezaFutures.completedFuture;
import static com.syteza.apiv3.client.impl.SytezaFutures.dereference;
import static com.syteza.apiv3.client.impl.SytezaFutures.submit;

public class SytezaClientImpl implements SytezaClient {

	private final SytezaHttpService httpService;
	private final SytezaAuthService authService;

	private final int maxShaperRetries;
	private final int maxAuthRetries;
	private final int maxRetries;

	private final SytezaLogger logger;

	private final boolean truncateTextFields;
	private final boolean returnEmptyCollectionWhenNotFound;
  private final boolean passUrlIdsInParam;

	/**
	 * This belongs to the outer class, so one throttled request lengthens the next delay for every
	 * other request, and any response taking the no-retry branch resets it to zero.
	 */
	private volatile int currentRetryDelay;

	/**
	 * Single daemon thread that runs delayed and re-authorized retries.
	 */
	private final ExecutorService failureHandlingExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
		public Thread newThread(Runnable r) {
			final Thread thread = new Thread(r);
			thread.setDaemon(true);
			thread.setName("syteza-client-fallback");
			return thread;
		}
	});

	public SytezaClientImpl(SytezaClientConfig clientConfig) {
		this.httpService = clientConfig.getHttpService();
		this.authService = clientConfig.getAuthService();
		this.maxShaperRetries = clientConfig.getShaperRetryCount();
		this.maxAuthRetries = clientConfig.getAuthRetryCount();
		this.maxRetries = clientConfig.getTotalRetryCount();
		this.logger = clientConfig.getLogger();
		this.truncateTextFields = clientConfig.isTruncateTextFields();
		this.returnEmptyCollectionWhenNotFound = clientConfig.isReturnEmptyCollectionWhenNotFound();
    this.passUrlIdsInParam = clientConfig.isPassUrlIdsInParam();
	}

	public boolean isTruncateTextFields() {
		return truncateTextFields;
	}

	public boolean isReturnEmptyCollectionWhenNotFound() {
		return returnEmptyCollectionWhenNotFound;
	}

  public boolean isPassUrlIdsInParam() {
    return passUrlIdsInParam;
  }

	public ListenableFuture<HttpResponse> execute(HttpRequest httpRequest) {
		try {
			// Each call gets fresh counters, so retry limits hold per request. An IOException from
			// applying credentials on this first attempt is rethrown unchecked; on later attempts
			// it fails the returned future instead.
			return (new RequestWithRetryLogic(httpRequest, authService)).execute();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public ListenableFuture<HttpResponse> execute(HttpRequest httpRequest, SytezaAuthService authService) {
		try {
			SytezaAuthService serviceToUse = (authService != null ? authService : this.authService);
			return (new RequestWithRetryLogic(httpRequest, serviceToUse)).execute();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * The http service is closed first, then shutdownNow interrupts the fallback thread. A retry
	 * submitted after that is rejected by the stopped executor, and the rejection fails that
	 * request's future.
	 */
	public void close() throws IOException {
		httpService.close();
		failureHandlingExecutor.shutdownNow();
	}

	private class RequestWithRetryLogic {

		private int shaperRetries = 0;
		private int authRetries = 0;
		private int totalRetries = 0;

		private final HttpRequest originalRequest;

		private final SytezaAuthService authService;

		public RequestWithRetryLogic(HttpRequest originalRequest, SytezaAuthService authService) {
			this.originalRequest = originalRequest;
			this.authService = authService;
		}

		private ListenableFuture<HttpResponse> execute() throws IOException {
			if (logger != null) logger.log(originalRequest);
			// Credentials are applied on every attempt, not once, so a retry after handleAuthRetry
			// goes out with whatever credentials the auth service holds at that time.
			HttpRequest authorizedRequest = authService.applyCredentials(originalRequest);

			// handleRetries runs on the thread that completes the http service future, and the
			// future it returns is flattened into the result.
			return SytezaFutures.transformAsync(
					SytezaClientImpl.this.httpService.execute(authorizedRequest),
					new SytezaFutures.Function<HttpResponse, ListenableFuture<HttpResponse>>() {
						public ListenableFuture<HttpResponse> apply(HttpResponse input) throws Exception {
							return handleRetries(input);
						}
					});
		}

		/**
		 * Sleeps on the single fallback thread, so concurrent shaper retries wait one after
		 * another. An interrupt ends the wait and fails the retry instead of running it.
		 */
		private ListenableFuture<HttpResponse> handleShaperRetry() {
			return dereference(submit(new Callable<ListenableFuture<HttpResponse>>() {
				public ListenableFuture<HttpResponse> call() throws Exception {
					try {
						Thread.sleep(currentRetryDelay);
					} catch (InterruptedException e) {
						Thread.currentThread().interrupt();
						throw e;
					}
					return execute();
				}
			}, failureHandlingExecutor));
		}

		private ListenableFuture<HttpResponse> handleAuthRetry(final HttpResponse response) {
			// The authorization handler is queued on the fallback thread, so the thread that
			// delivered the 401 is not held up. If the handler reports false, the 401 response
			// itself becomes the result.
			return dereference(submit(new Callable<ListenableFuture<HttpResponse>>() {
				public ListenableFuture<HttpResponse> call() throws Exception {
					boolean isProcessed = authService.handleInvalidAuthorization(httpService);
					return isProcessed
							? execute()
							: completedFuture(response);
				}
			}, failureHandlingExecutor));
		}

		ListenableFuture<HttpResponse> handleRetries(HttpResponse response) throws IOException {
			if (logger != null) logger.log(response);
			// Every handled response counts, including a final success, so at most maxRetries plus
			// one requests go out. With maxRetries 2 and three 503 replies, the count goes 0 to 1,
			// then 1 to 2, and the third 503 is returned as it is.
			if (totalRetries >= maxRetries) {
				return completedFuture(response);
			} else {
				totalRetries++;
			}
			int statusCode = response.getStatusCode();
			// Throttling codes are retried only while the shaper limit allows. Once that limit is
			// used up, a 503 or 429 falls through to the last branch and completes with that
			// response.
			if ((statusCode == 503 || statusCode == 429) && shaperRetries < maxShaperRetries) {
				shaperRetries++;
				// Successive delays are 1875, 3750, 7500, 15000, 30000 and 60000 ms. Because 60000
				// is not below 60000, every later retry keeps waiting 60000 ms.
				if (currentRetryDelay == 0) {
					currentRetryDelay = 1875; // first delay is 1875 ms
				} else if (currentRetryDelay < 60000) {
					currentRetryDelay *= 2; // doubled until it reaches 60000 ms, then kept
				}
				return handleShaperRetry();
			} else if (statusCode == 401 && authRetries < maxAuthRetries) {
				authRetries++;
				return handleAuthRetry(response);
			} else {
				// Success, other errors and exhausted shaper or auth limits all land here and
				// reset the shared delay. The early return on the total limit leaves the delay
				// unchanged.
				currentRetryDelay = 0;
				return completedFuture(response);
			}
		}

	}

}

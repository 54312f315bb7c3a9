/*
 * Authenticates requests with a session cookie instead of a token. Each request is wrapped with
 * the provider's host, a fixed client-id header and an ai cookie holding the session. Invalid
 * authorization is never recovered.
 */
package com.syteza.apiv3.internal.impl.service;

import com.syteza.apiv3.client.service.SytezaAuthService;
import com.syteza.apiv3.client.service.SytezaHttpService;
import com.syteza.apiv3.internal.service.SytezaSessionCredentialsProvider;

public class SytezaAuthSessionServiceImpl implements SytezaAuthService {

	private final SytezaSessionCredentialsProvider credentialsProvider;

	public SytezaAuthSessionServiceImpl(final SytezaSessionCredentialsProvider credentialsProvider) {
		this.credentialsProvider = credentialsProvider;
	}

	@Override
	public SytezaHttpService.HttpRequest applyCredentials(SytezaHttpService.HttpRequest request) {
		// The wrapper takes its host from the credentials provider, so the session and the host
		// always come from the same source.
		SytezaHttpService.HttpRequestWrapper requestWrapper = new SytezaHttpService.HttpRequestWrapper(request, credentialsProvider.getHost());
		requestWrapper.addHeader("Syteza-Client-Id", "syteza_api_client");
		requestWrapper.addHeader("Cookie", "ai=" + credentialsProvider.getSession());
		return requestWrapper;
	}

	@Override
	public boolean handleInvalidAuthorization(SytezaHttpService httpService) {
		// There is no refresh path for a session, so this always returns false.
		return false;
	}
}

/*
 * Immutable holder for a session value and its host, which the session auth service reads for each
 * request.
 */
package com.syteza.apiv3.internal.impl.service;

import com.syteza.apiv3.internal.service.SytezaSessionCredentialsProvider;

public class SytezaSessionCredentialsProviderImpl implements SytezaSessionCredentialsProvider {

	private final String host;
	private final String session;

	/**
	 * The constructor takes session first and host second, while the fields are declared in the
	 * opposite order.
	 */
	public SytezaSessionCredentialsProviderImpl(final String session, final String host) {
		this.host = host;
		this.session = session;
	}

	@Override
	public String getSession() {
		return session;
	}

	@Override
	public String getHost() {
		return host;
	}

}

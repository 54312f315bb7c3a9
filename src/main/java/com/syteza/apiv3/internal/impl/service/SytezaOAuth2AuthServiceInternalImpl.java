/*
 * Performs an OAuth2 password-grant login and turns the reply into a credentials provider.
 * authorize sends a PasswordAccessTokenRequest through the HTTP service, then maps the response
 * with AccessTokenCompletionListener. Only a 200 reply is parsed by Gson into a
 * PasswordAccessToken. Its access token, refresh token and host are combined with the client id
 * and secret to build the provider. Any failure along the way ends as a RuntimeException.
 */
package com.syteza.apiv3.internal.impl.service;

import com.google.gson.Gson;
import com.syteza.apiv3.client.SytezaUtils;
import com.syteza.apiv3.client.impl.SytezaFutures;
import com.syteza.apiv3.client.impl.service.SytezaOAuth2AccessTokenCredentialsProviderImpl;
import com.syteza.apiv3.client.request.utils.InputStreamSource;
import com.syteza.apiv3.client.service.SytezaHttpService;
import com.syteza.apiv3.client.service.SytezaOAuth2CredentialsProvider;
import com.syteza.apiv3.internal.service.SytezaOAuth2AuthServiceInternal;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class SytezaOAuth2AuthServiceInternalImpl implements SytezaOAuth2AuthServiceInternal {

	private final SytezaHttpService httpService;

	public SytezaOAuth2AuthServiceInternalImpl(final SytezaHttpService httpService) {
		this.httpService = httpService;
	}

	@Override
	public SytezaOAuth2CredentialsProvider authorize(final String username, final String password, final String clientId, final String clientSecret, final Set<Oauth2Scope> scopes) {
		final PasswordAccessToken accessToken;
		try {
			// get() blocks until the transformed future completes, so authorize is synchronous
			// even though the HTTP call is asynchronous.
			accessToken = SytezaFutures.transform(httpService.execute(new PasswordAccessTokenRequest(username, password, clientId, clientSecret, scopes)), new AccessTokenCompletionListener()).get();
		} catch (Exception e) {
			throw new RuntimeException("Password authorization request failed", e);
		}

		// The client id and secret are passed on with the tokens, so the returned provider holds
		// all the data a later refresh needs.
		return new SytezaOAuth2AccessTokenCredentialsProviderImpl(accessToken.getAccessToken(), accessToken.getRefreshToken(), accessToken.getHost(), clientId, clientSecret);
	}

	/**
	 * Converts the raw HTTP response into a token; it runs when the execute future completes.
	 */
	private static class AccessTokenCompletionListener implements SytezaFutures.Function<SytezaHttpService.HttpResponse, PasswordAccessToken> {

		private static final Gson GSON = new Gson();

		@Override
		public PasswordAccessToken apply(SytezaHttpService.HttpResponse response) {
			final String responseBody;
			try {
				// The body is read before the status check, so an error reply can still include
				// the server's text in the exception message.
				responseBody = response.getBody();
			} catch (IOException e) {
				throw new IllegalStateException("Response body reading failed", e);
			}

			// Only exactly 200 counts as success; any other status, including other 2xx codes,
			// throws with the body text.
			if (response.getStatusCode() == 200) {
				return GSON.fromJson(responseBody, PasswordAccessToken.class);
			}

			throw new IllegalStateException("Unexpected server response for authorization request: " + responseBody);
		}
	}

	/**
	 * The field names match the JSON keys because Gson maps by field name, so renaming these
	 * fields would leave the values null.
	 */
	private static class PasswordAccessToken {

		private String access_token;

		private String refresh_token;

		private String host;

		public String getAccessToken() {
			return access_token;
		}

		public String getRefreshToken() {
			return refresh_token;
		}

		public String getHost() {
			return host;
		}
	}

	private static class PasswordAccessTokenRequest implements SytezaHttpService.HttpRequest {

		private final String username;
		private final String password;
		private final String clientId;
		private final String clientSecret;
		private final Set<Oauth2Scope> scopes;

		/**
		 * Each credential must be non-null and non-empty, so a bad login fails here before any
		 * network call is made.
		 */
		public PasswordAccessTokenRequest(String username, String password, String clientId, String clientSecret, final Set<Oauth2Scope> scopes) {
			if (username == null || username.isEmpty()) {
				throw new IllegalArgumentException("Username is empty");
			}
			if (password == null || password.isEmpty()) {
				throw new IllegalArgumentException("Password is empty");
			}
			if (clientId == null || clientId.isEmpty()) {
				throw new IllegalArgumentException("Client ID is empty");
			}
			if (clientSecret == null || clientSecret.isEmpty()) {
				throw new IllegalArgumentException("Client secret is empty");
			}

			this.username = username;
			this.password = password;
			this.clientId = clientId;
			this.clientSecret = clientSecret;
			// A null scopes set becomes an empty set, so getParams can call isEmpty without a null
			// check.
			this.scopes = scopes == null ? Collections.<Oauth2Scope>emptySet() : scopes;
		}

		@Override
		public String getHost() {
			// A null host leaves the target host to the HTTP service.
			return null;
		}

		@Override
		public String getUrl() {
			return "oauth2/token";
		}

		@Override
		public SytezaHttpService.Method getMethod() {
			return SytezaHttpService.Method.POST;
		}

		@Override
		public Map<String, String> getHeaders() {
			return Collections.emptyMap();
		}

		@Override
		public Map<String, String> getParams() {
			// Double-brace initialisation builds an anonymous HashMap subclass that holds a
			// reference to this request; the result is wrapped as unmodifiable.
			return Collections.unmodifiableMap(new HashMap<String, String>() {
				{
					put("grant_type", "password");
					put("client_id", clientId);
					put("client_secret", clientSecret);
					put("username", username);
					put("password", password);
					// The scope parameter is sent only when at least one scope is given;
					// SytezaUtils.join combines the scopes into a single value.
					if (!scopes.isEmpty()) {
						put("scope", SytezaUtils.join(scopes));
					}
				}
			});
		}

		@Override
		public Map<String, Object> getParts() {
			return Collections.emptyMap();
		}

		@Override
		public InputStreamSource getInputStreamSource() {
			return null;
		}
	}

}

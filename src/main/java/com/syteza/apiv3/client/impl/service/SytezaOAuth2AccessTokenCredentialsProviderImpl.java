/*
 * Supplies the bearer token and host to the OAuth2 auth service and renews the tokens when that
 * service reports a rejected call. refresh sends its own POST through the given HTTP service,
 * waits for the answer, parses the JSON reply with Gson and swaps in the new tokens. The tokens
 * are volatile, so readers on other threads see the latest write. refresh itself is synchronized,
 * so two refreshes on one provider never overlap.
 */
package com.syteza.apiv3.client.impl.service;

import com.google.gson.Gson;
import com.syteza.apiv3.client.request.utils.InputStreamSource;
import com.syteza.apiv3.client.service.SytezaHttpService;
import com.syteza.apiv3.client.service.SytezaOAuth2CredentialsProvider;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds an access token, and optionally a refresh token with the client id and secret that let it
 * get new tokens from oauth2/token (grant_type=refresh_token). Without a refresh token the access
 * token is fixed and refresh fails.
 */
public class SytezaOAuth2AccessTokenCredentialsProviderImpl implements SytezaOAuth2CredentialsProvider {

    private static final Logger log = LoggerFactory.getLogger(SytezaOAuth2AccessTokenCredentialsProviderImpl.class);

    /**
     * Gson is thread-safe, so one static instance serves all providers.
     */
    private static final Gson GSON = new Gson();

    private final String host;
    private final String clientId;
    private final String clientSecret;
    /**
     * Written only by refresh and read by the auth service on each request.
     */
    private volatile String accessToken;
    private volatile String refreshToken;

    /**
     * Access-token-only form: with no refresh token, refresh returns false and the access token
     * never changes.
     */
    public SytezaOAuth2AccessTokenCredentialsProviderImpl(String accessToken, String host) {
        this(accessToken, null, host, null, null);
    }

    public SytezaOAuth2AccessTokenCredentialsProviderImpl(String accessToken, String refreshToken, String host, String clientId, String clientSecret) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.host = host;
        this.clientId = clientId;
        this.clientSecret = clientSecret;
    }

    @Override
    public String getAccessToken() {
        return accessToken;
    }

    /**
     * Exposed so a caller can store the rotated refresh token after a successful refresh.
     */
    public String getRefreshToken() {
        return refreshToken;
    }

    @Override
    public String getHost() {
        return host;
    }

    /**
     * Blocks until the token endpoint answers. Only a 200 reply with an access token changes the
     * tokens; a reply without a new refresh token keeps the old one.
     */
    @Override
    public synchronized boolean refresh(SytezaHttpService httpService) {
        // Checked before any network call, so the token-only form fails at once.
        if (refreshToken == null) {
            return false;
        }
        try {
            // get() blocks this thread while it holds the lock. The request goes straight through
            // the HTTP service, not the auth service, so it carries no Authorization header.
            SytezaHttpService.HttpResponse response = httpService.execute(new RefreshTokenRequest(refreshToken)).get();
            // Any other status, for example 400 or 401, leaves both tokens unchanged.
            if (response.getStatusCode() != 200) {
                log.warn("token refresh refused: {}", response.getStatusCode());
                return false;
            }
            // Gson fills the private fields by name through reflection and ignores keys it has no
            // field for.
            TokenResponse tokens = GSON.fromJson(response.getBody(), TokenResponse.class);
            // A reply with no access_token counts as a failure, and the old tokens stay.
            if (tokens == null || tokens.access_token == null) {
                return false;
            }
            accessToken = tokens.access_token;
            // Example: a reply holding only access_token A2 sets the access token to A2 and keeps
            // the previous refresh token.
            if (tokens.refresh_token != null) {
                refreshToken = tokens.refresh_token;
            }
            return true;
        } catch (Exception e) {
            log.warn("token refresh failed", e);
            return false;
        }
    }

    /**
     * Field names match the JSON keys of the token reply.
     */
    private static class TokenResponse {
        private String access_token;
        private String refresh_token;
    }

    /**
     * An inner class rather than a static one, so getHost and getParams read the provider's host,
     * client id and secret.
     */
    private class RefreshTokenRequest implements SytezaHttpService.HttpRequest {

        private final String token;

        RefreshTokenRequest(String token) {
            this.token = token;
        }

        @Override
        public String getHost() {
            return host;
        }

        @Override
        public String getUrl() {
            // A relative path; the HTTP service adds scheme and host, falling back to its
            // configured host when the provider has none.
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
            // A new map on each call. As a POST with no stream and no parts, the Ning service
            // sends these as form fields.
            Map<String, String> params = new HashMap<String, String>();
            params.put("grant_type", "refresh_token");
            params.put("refresh_token", token);
            // client_id and client_secret are sent only when given; with the two-argument
            // constructor both are null and neither is sent.
            if (clientId != null) {
                params.put("client_id", clientId);
            }
            if (clientSecret != null) {
                params.put("client_secret", clientSecret);
            }
            return params;
        }

        @Override
        public InputStreamSource getInputStreamSource() {
            return null;
        }

        @Override
        public Map<String, Object> getParts() {
            return Collections.emptyMap();
        }
    }
}

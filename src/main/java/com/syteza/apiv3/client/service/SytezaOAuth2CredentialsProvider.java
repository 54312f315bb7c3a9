package com.syteza.apiv3.client.service;

/**
 * OAuth2 tokens for one host. refresh swaps the tokens for new ones through the token endpoint.
 */
public interface SytezaOAuth2CredentialsProvider {

    String getAccessToken();

    /**
     * Authority (host and optional port) the tokens are valid for; null means the HTTP service's
     * configured host.
     */
    String getHost();

    /**
     * Asks the token endpoint for new tokens with the refresh token. Returns false when there is
     * no refresh token or the server refused it.
     */
    boolean refresh(SytezaHttpService httpService);
}

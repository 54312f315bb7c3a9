/*
 * Static helpers that wire the client's parts together. A Syteza is a SytezaImpl around a
 * SytezaClient, built either from a config or from a supplied client. OAuth2 auth services are
 * built in a chain: an access token and an optional host become a credentials provider, and the
 * auth service wraps that provider. The Gson helpers expose the serializer's builder setup to
 * callers.
 */
package com.syteza.apiv3.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.syteza.apiv3.client.config.SytezaClientConfig;
import com.syteza.apiv3.client.config.SytezaHttpConfig;
import com.syteza.apiv3.client.impl.SytezaClientImpl;
import com.syteza.apiv3.client.impl.SytezaImpl;
import com.syteza.apiv3.client.impl.request.SytezaSerializerImpl;
import com.syteza.apiv3.client.impl.service.SytezaAuthOAuth2ServiceImpl;
import com.syteza.apiv3.client.impl.service.SytezaHttpServiceNingImpl;
import com.syteza.apiv3.client.impl.service.SytezaOAuth2AccessTokenCredentialsProviderImpl;
import com.syteza.apiv3.client.service.SytezaAuthService;
import com.syteza.apiv3.client.service.SytezaHttpService;
import com.syteza.apiv3.client.service.SytezaOAuth2CredentialsProvider;

public class SytezaFactory {

    /**
     * Builds a new client from config, and the returned Syteza wraps it.
     */
    public static Syteza createInstance(final SytezaClientConfig config) {
        return new SytezaImpl(new SytezaClientImpl(config));
    }

    /**
     * Skips config-based construction and wraps whichever SytezaClient is passed in.
     */
    public static Syteza createInstance(final SytezaClient sytezaClient) {
        return new SytezaImpl(sytezaClient);
    }

    public static SytezaAuthService createAuthServiceOAuth2(final String accessToken) {
        // Passes a null host to the two-argument overload.
        return createAuthServiceOAuth2(accessToken, null);
    }

    public static SytezaAuthService createAuthServiceOAuth2(final String accessToken, final String host) {
        // Builds the same provider that createCredentials returns and wraps it straight into an
        // auth service.
        return createAuthServiceOAuth2(new SytezaOAuth2AccessTokenCredentialsProviderImpl(accessToken, host));
    }

    public static SytezaAuthService createAuthServiceOAuth2(final SytezaOAuth2CredentialsProvider credentialsProvider) {
        return new SytezaAuthOAuth2ServiceImpl(credentialsProvider);
    }

    public static SytezaHttpService createHttpServiceNing(final SytezaHttpConfig httpConfig) {
        return new SytezaHttpServiceNingImpl(httpConfig);
    }

    public static SytezaOAuth2CredentialsProvider createCredentials(final String accessToken, final String host) {
        // Returns the provider unwrapped, ready to pass to the createAuthServiceOAuth2 overload
        // that takes a provider.
        return new SytezaOAuth2AccessTokenCredentialsProviderImpl(accessToken, host);
    }

    public static GsonBuilder createSytezaGsonBuilder() {
        return SytezaSerializerImpl.prepareGsonBuilder();
    }

    public static Gson createSytezaGson() {
        // Builds from createSytezaGsonBuilder, so the result uses SytezaSerializerImpl's builder
        // settings.
        return createSytezaGsonBuilder().create();
    }
}

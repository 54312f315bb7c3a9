/*
 * Stateless static factory for the internal client and two of its services. createInstance nests a
 * freshly built public client inside the internal implementation, and the other methods each build
 * one service implementation straight from the argument given, so calls share nothing.
 */
package com.syteza.apiv3.internal;

import com.syteza.apiv3.client.config.SytezaClientConfig;
import com.syteza.apiv3.client.config.SytezaHttpConfig;
import com.syteza.apiv3.client.impl.SytezaClientImpl;
import com.syteza.apiv3.client.impl.service.SytezaHttpServiceNingImpl;
import com.syteza.apiv3.client.service.SytezaAuthService;
import com.syteza.apiv3.client.service.SytezaHttpService;
import com.syteza.apiv3.internal.impl.SytezaInternalImpl;
import com.syteza.apiv3.internal.impl.service.SytezaAuthSessionServiceImpl;
import com.syteza.apiv3.internal.service.SytezaSessionCredentialsProvider;

public class SytezaFactoryInternal {
    /**
     * Builds a new SytezaClientImpl on every call and wraps it, so separate calls share no client
     * instance.
     */
    public static SytezaInternal createInstance(SytezaClientConfig config) {
        return new SytezaInternalImpl(new SytezaClientImpl(config));
    }

    /**
     * Each call builds a new HTTP service from the given settings and returns it as the
     * SytezaHttpService interface.
     */
    public static SytezaHttpService createHttpServiceNing(SytezaHttpConfig httpConfig) {
        return new SytezaHttpServiceNingImpl(httpConfig);
    }

    /**
     * The auth service gets the credentials provider itself, not credentials read out of it up
     * front.
     */
    public static SytezaAuthService createAuthServiceSession(SytezaSessionCredentialsProvider credentialsProvider) {
        return new SytezaAuthSessionServiceImpl(credentialsProvider);
    }
}

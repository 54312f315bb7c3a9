/*
 * Mutable HTTP settings that start with defaults: https scheme, no host, a 30-second connect
 * timeout, a 60-second read timeout and a fixed User-Agent. Each setter returns this so calls
 * chain.
 */
package com.syteza.apiv3.client.config;

/**
 * Settings of the HTTP service: where requests without a host of their own go (scheme and
 * authority), timeouts and the User-Agent.
 */
public class SytezaHttpConfig {

    private String scheme = "https";
    /**
     * Null until setHost is called.
     */
    private String host;
    /**
     * Timeouts are in milliseconds: 30000 is 30 s and 60000 is 60 s.
     */
    private int connectTimeoutMs = 30000;
    private int readTimeoutMs = 60000;
    private String userAgent = "Syteza API Client";

    /**
     * Same as calling the constructor; each call returns a new instance, so changing one never
     * affects another.
     */
    public static SytezaHttpConfig createDefaultConfig() {
        return new SytezaHttpConfig();
    }

    public String getScheme() {
        return scheme;
    }

    public SytezaHttpConfig setScheme(String scheme) {
        this.scheme = scheme;
        return this;
    }

    public String getHost() {
        return host;
    }

    public SytezaHttpConfig setHost(String host) {
        this.host = host;
        return this;
    }

    public int getConnectTimeoutMs() {
        return connectTimeoutMs;
    }

    public SytezaHttpConfig setConnectTimeoutMs(int connectTimeoutMs) {
        this.connectTimeoutMs = connectTimeoutMs;
        return this;
    }

    public int getReadTimeoutMs() {
        return readTimeoutMs;
    }

    public SytezaHttpConfig setReadTimeoutMs(int readTimeoutMs) {
        this.readTimeoutMs = readTimeoutMs;
        return this;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public SytezaHttpConfig setUserAgent(String userAgent) {
        this.userAgent = userAgent;
        return this;
    }
}

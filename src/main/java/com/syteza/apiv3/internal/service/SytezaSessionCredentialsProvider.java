/*
 * Exposes a host and a session string through two getters.
 */
package com.syteza.apiv3.internal.service;

public interface SytezaSessionCredentialsProvider {
    String getHost();
    String getSession();
}

/*
 * OAuth2 service that passes its credentials provider to the base class and keeps its own
 * reference, so callers can read the provider back through getCredentialsProvider.
 */
package com.syteza.wtalk.syteza_api;

import com.syteza.apiv3.client.impl.service.SytezaAuthOAuth2ServiceImpl;
import com.syteza.apiv3.client.service.SytezaOAuth2CredentialsProvider;

public class SytezaAuthOAuth2Service extends SytezaAuthOAuth2ServiceImpl {

    private final SytezaOAuth2CredentialsProvider credentialsProvider;

    public SytezaOAuth2CredentialsProvider getCredentialsProvider() {
        return credentialsProvider;
    }

    public SytezaAuthOAuth2Service(SytezaOAuth2CredentialsProvider sytezaOAuth2CredentialsService) {
        super(sytezaOAuth2CredentialsService);
        this.credentialsProvider = sytezaOAuth2CredentialsService;
    }
}

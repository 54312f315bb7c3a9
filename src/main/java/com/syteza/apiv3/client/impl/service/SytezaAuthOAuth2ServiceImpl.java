package com.syteza.apiv3.client.impl.service;

import com.syteza.apiv3.client.service.SytezaAuthService;
import com.syteza.apiv3.client.service.SytezaHttpService;
import com.syteza.apiv3.client.service.SytezaOAuth2CredentialsProvider;

/**
 * Authenticates requests with an OAuth2 bearer token and sends them to the provider's host. After a
 * 401 it has the provider refresh the tokens.
 */
public class SytezaAuthOAuth2ServiceImpl implements SytezaAuthService {

    private final SytezaOAuth2CredentialsProvider credentialsProvider;

    public SytezaAuthOAuth2ServiceImpl(SytezaOAuth2CredentialsProvider credentialsProvider) {
        this.credentialsProvider = credentialsProvider;
    }

    /**
     * A provider without a host leaves the request's own host.
     */
    @Override
    public SytezaHttpService.HttpRequest applyCredentials(SytezaHttpService.HttpRequest request) {
        String host = credentialsProvider.getHost() != null ? credentialsProvider.getHost() : request.getHost();
        SytezaHttpService.HttpRequestWrapper requestWrapper = new SytezaHttpService.HttpRequestWrapper(request, host);
        requestWrapper.addHeader("Authorization", "Bearer " + credentialsProvider.getAccessToken());
        return requestWrapper;
    }

    @Override
    public boolean handleInvalidAuthorization(SytezaHttpService httpService) {
        return credentialsProvider.refresh(httpService);
    }
}

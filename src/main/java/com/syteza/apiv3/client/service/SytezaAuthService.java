package com.syteza.apiv3.client.service;

import java.io.IOException;

/**
 * Puts credentials on outgoing requests and tries to recover when the server answers 401.
 */
public interface SytezaAuthService {

    /**
     * Returns the request to send: the given one with host and credentials applied.
     */
    SytezaHttpService.HttpRequest applyCredentials(SytezaHttpService.HttpRequest request) throws IOException;

    /**
     * Called after a 401. Returns true when new credentials were obtained, so the request is worth
     * sending again.
     */
    boolean handleInvalidAuthorization(SytezaHttpService httpService);
}

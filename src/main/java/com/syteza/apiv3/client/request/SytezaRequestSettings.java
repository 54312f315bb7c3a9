package com.syteza.apiv3.client.request;

import com.syteza.apiv3.client.service.SytezaAuthService;

/**
 * Settings for one execution of a request. A null auth service means the client's own.
 */
public class SytezaRequestSettings {

    private static final SytezaRequestSettings EMPTY = new SytezaRequestSettings(null);

    private final SytezaAuthService authService;

    protected SytezaRequestSettings(SytezaAuthService authService) {
        this.authService = authService;
    }

    public static SytezaRequestSettings empty() {
        return EMPTY;
    }

    public SytezaAuthService getAuthService() {
        return authService;
    }
}

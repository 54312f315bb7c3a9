package com.syteza.apiv3.client.domain;

/**
 * An API v2 id and the API v3 id it maps to.
 */
public class IdV3 {
    private String apiV2Id;
    private String id;

    public String getApiV2Id() {
        return apiV2Id;
    }

    public String getId() {
        return id;
    }
}

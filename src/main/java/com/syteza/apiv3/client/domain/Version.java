package com.syteza.apiv3.client.domain;

/**
 * Version of the API the server speaks.
 */
public class Version {
    private String major;
    private String minor;

    public String getMajor() {
        return major;
    }

    public String getMinor() {
        return minor;
    }
}

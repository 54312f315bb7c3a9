package com.syteza.apiv3.client.domain;

/**
 * A download URL of an attachment's content.
 */
public class AttachmentUrl {
    private String url;

    public String getUrl() {
        return url;
    }
}

/*
 * Describes the webhook listing call. The constructor gives the base the client and WebHook.class,
 * and prepare sets GET with the collection as the whole path; there is no parent and no id.
 */
package com.syteza.apiv3.client.impl.request.webhook;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.SytezaException;
import com.syteza.apiv3.client.domain.WebHook;
import com.syteza.apiv3.client.impl.request.SytezaRequestImpl;
import com.syteza.apiv3.client.request.webhook.WebHookQueryRequest;

/**
 * Sends a plain GET to the webhooks collection.
 */
public class WebHookQueryRequestImpl extends SytezaRequestImpl<WebHook> implements WebHookQueryRequest {

    public WebHookQueryRequestImpl(SytezaClient sytezaClient) {
        super(sytezaClient, WebHook.class);
    }

    @Override
    protected void prepare(HttpRequestBuilder builder) throws SytezaException {
        builder.GET().setUrl(Entity.webhooks);
    }
}

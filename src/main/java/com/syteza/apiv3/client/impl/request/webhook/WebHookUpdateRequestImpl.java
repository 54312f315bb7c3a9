/*
 * Describes the call that updates one webhook. The constructor passes the client and WebHook.class
 * to the base and keeps the id, and prepare sets PUT with that id after the webhooks entity.
 */
package com.syteza.apiv3.client.impl.request.webhook;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.SytezaException;
import com.syteza.apiv3.client.domain.WebHook;
import com.syteza.apiv3.client.domain.ids.IdOfWebHook;
import com.syteza.apiv3.client.impl.request.SytezaRequestImpl;
import com.syteza.apiv3.client.request.webhook.WebHookUpdateRequest;

/**
 * Sends PUT to webhooks/{id} for the id given at construction.
 */
public class WebHookUpdateRequestImpl extends SytezaRequestImpl<WebHook> implements WebHookUpdateRequest {

    /**
     * Set once; prepare reads it each time it runs.
     */
    private final IdOfWebHook webHookId;

    public WebHookUpdateRequestImpl(SytezaClient sytezaClient, IdOfWebHook webHookId) {
        super(sytezaClient, WebHook.class);
        this.webHookId = webHookId;
    }

    @Override
    protected void prepare(HttpRequestBuilder builder) throws SytezaException {
        builder.PUT().setUrl(Entity.webhooks, webHookId);
    }
}

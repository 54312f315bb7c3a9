/*
 * Describes the call that removes one webhook. The constructor passes the client and WebHook.class
 * to the base, so the reply is read as a WebHook, and keeps the id. prepare sets DELETE with that
 * id after the webhooks entity.
 */
package com.syteza.apiv3.client.impl.request.webhook;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.SytezaException;
import com.syteza.apiv3.client.domain.WebHook;
import com.syteza.apiv3.client.domain.ids.IdOfWebHook;
import com.syteza.apiv3.client.impl.request.SytezaRequestImpl;
import com.syteza.apiv3.client.request.webhook.WebHookDeleteRequest;

/**
 * Sends DELETE to webhooks/{id} for the id given at construction.
 */
public class WebHookDeleteRequestImpl extends SytezaRequestImpl<WebHook> implements WebHookDeleteRequest {

    /**
     * Final and set only by the constructor, so the target cannot change between calls.
     */
    private final IdOfWebHook webHookId;

    public WebHookDeleteRequestImpl(SytezaClient sytezaClient, IdOfWebHook webHookId) {
        super(sytezaClient, WebHook.class);
        this.webHookId = webHookId;
    }

    @Override
    protected void prepare(HttpRequestBuilder builder) throws SytezaException {
        builder.DELETE().setUrl(Entity.webhooks, webHookId);
    }
}

package com.syteza.apiv3.client.request.webhook;

import com.syteza.apiv3.client.domain.WebHook;
import com.syteza.apiv3.client.request.SytezaRequest;

/**
 * Deletes one web hook; the reply is the deleted WebHook.
 */
public interface WebHookDeleteRequest extends SytezaRequest<WebHook> {
}

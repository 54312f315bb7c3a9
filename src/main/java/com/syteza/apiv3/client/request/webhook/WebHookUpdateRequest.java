package com.syteza.apiv3.client.request.webhook;

import com.syteza.apiv3.client.domain.WebHook;
import com.syteza.apiv3.client.request.SytezaRequest;

/**
 * Updates one web hook; the reply is the updated WebHook.
 */
public interface WebHookUpdateRequest extends SytezaRequest<WebHook> {
}

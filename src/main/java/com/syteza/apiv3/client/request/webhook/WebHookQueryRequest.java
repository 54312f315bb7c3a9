package com.syteza.apiv3.client.request.webhook;

import com.syteza.apiv3.client.domain.WebHook;
import com.syteza.apiv3.client.request.SytezaRequest;

/**
 * Lists web hooks; the reply holds one WebHook per entry.
 */
public interface WebHookQueryRequest extends SytezaRequest<WebHook> {
}

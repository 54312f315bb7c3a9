package com.syteza.apiv3.client.request.webhook;

import com.syteza.apiv3.client.domain.WebHook;
import com.syteza.apiv3.client.request.SytezaRequest;

/**
 * Creates a web hook in an account or a folder; the reply is the new WebHook.
 */
public interface WebHookInsertRequest extends SytezaRequest<WebHook> {
}

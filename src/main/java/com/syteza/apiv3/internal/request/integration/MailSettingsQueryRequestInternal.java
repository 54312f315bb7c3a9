package com.syteza.apiv3.internal.request.integration;

import com.syteza.apiv3.client.request.SytezaRequest;
import com.syteza.apiv3.internal.domain.MailSettings;

/**
 * Request that yields MailSettings; it declares no setters beyond those SytezaRequest provides.
 */
public interface MailSettingsQueryRequestInternal extends SytezaRequest<MailSettings> {
}

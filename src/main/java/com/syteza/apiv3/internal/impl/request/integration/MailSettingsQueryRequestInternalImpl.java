/*
 * Builds a GET request with no parameters on the internal base URL's mail_settings path, with the
 * response mapped to MailSettings. The constructor passes only the client, result type and base
 * URL to the superclass, and prepare sets just the method and path.
 */
package com.syteza.apiv3.internal.impl.request.integration;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.SytezaException;
import com.syteza.apiv3.internal.domain.MailSettings;
import com.syteza.apiv3.internal.impl.request.SytezaInternalRequestImpl;
import com.syteza.apiv3.internal.request.integration.MailSettingsQueryRequestInternal;

public class MailSettingsQueryRequestInternalImpl extends SytezaInternalRequestImpl<MailSettings> implements MailSettingsQueryRequestInternal {

    public MailSettingsQueryRequestInternalImpl(SytezaClient sytezaClient) {
        super(sytezaClient, MailSettings.class, BaseUrl.Internal);
    }

    @Override
    protected void prepare(HttpRequestBuilder builder) throws SytezaException {
        builder.GET().setUrl(InternalEntity.mail_settings);
    }
}

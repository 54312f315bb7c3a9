/*
 * Asks for the service version: prepare sets a GET on "api/v3/version" with no params, and the
 * base class turns a 200 body into Version entries.
 */
package com.syteza.apiv3.client.impl.request;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.SytezaException;
import com.syteza.apiv3.client.domain.Version;
import com.syteza.apiv3.client.request.version.VersionQueryRequest;

public class VersionQueryRequestImpl extends SytezaRequestImpl<Version> implements VersionQueryRequest
{
    public VersionQueryRequestImpl(SytezaClient sytezaClient) {
        super(sytezaClient, Version.class);
    }

    @Override
    protected void prepare(HttpRequestBuilder requestBuilder) throws SytezaException {
        requestBuilder.GET().setUrl(Entity.version);
    }
}

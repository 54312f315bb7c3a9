/*
 * Builds a GET request for the internal domains endpoint and reads the response as a Domains
 * object. The prepare method only sets the method and URL on the builder it is given and adds no
 * query parameters.
 */
package com.syteza.apiv3.internal.impl.request.domains;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.domain.ids.IdOfAccount;
import com.syteza.apiv3.internal.domain.Domains;
import com.syteza.apiv3.internal.impl.request.SytezaInternalRequestImpl;
import com.syteza.apiv3.internal.request.domains.DomainsQueryRequestInternal;

public class DomainsQueryRequestInternalImpl extends SytezaInternalRequestImpl<Domains> implements DomainsQueryRequestInternal {

    private IdOfAccount accountId;

    public DomainsQueryRequestInternalImpl(SytezaClient sytezaClient) {
        super(sytezaClient, Domains.class);
    }

    @Override
    protected void prepare(HttpRequestBuilder httpRequestBuilder) {
        httpRequestBuilder.GET()
                .setUrl(InternalEntity.domains);
    }
}

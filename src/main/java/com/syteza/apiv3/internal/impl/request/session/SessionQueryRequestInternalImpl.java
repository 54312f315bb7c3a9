/*
 * Builds a GET request with no parameters on the internal base URL's session path, with the
 * response mapped to Session. Only the client is taken at construction, and prepare sets just the
 * method and path, so every instance produces the same request.
 */
package com.syteza.apiv3.internal.impl.request.session;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.SytezaException;
import com.syteza.apiv3.internal.domain.Session;
import com.syteza.apiv3.internal.impl.request.SytezaInternalRequestImpl;
import com.syteza.apiv3.internal.request.session.SessionQueryRequestInternal;

public class SessionQueryRequestInternalImpl extends SytezaInternalRequestImpl<Session> implements SessionQueryRequestInternal {
    public SessionQueryRequestInternalImpl(SytezaClient sytezaClient) {
        super(sytezaClient, Session.class, BaseUrl.Internal);
    }

    @Override
    protected void prepare(HttpRequestBuilder builder) throws SytezaException {
        builder.GET().setUrl(InternalEntity.session);
    }
}

/*
 * Fetches colors with no path id, query parameters or body. The constructor only ties the request
 * to the client and to Color as the reply type, and prepare sets the verb and the single-segment
 * URL.
 */
package com.syteza.apiv3.client.impl.request.colors;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.SytezaException;
import com.syteza.apiv3.client.domain.Color;
import com.syteza.apiv3.client.impl.request.SytezaRequestImpl;
import com.syteza.apiv3.client.request.colors.ColorsQueryRequest;

/**
 * Sends a plain GET to the colors collection.
 */
public class ColorsQueryRequestImpl extends SytezaRequestImpl<Color> implements ColorsQueryRequest {

    public ColorsQueryRequestImpl(SytezaClient sytezaClient) {
        super(sytezaClient, Color.class);
    }

    @Override
    protected void prepare(HttpRequestBuilder builder) throws SytezaException {
        builder.GET().setUrl(Entity.colors);
    }
}

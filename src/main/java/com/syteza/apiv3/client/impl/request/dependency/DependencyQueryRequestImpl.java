/*
 * Reads the dependencies collection unfiltered. Nothing is stored beyond what the base request
 * holds, so prepare sets GET and the one-segment entity URL. Dependency is passed up as the result
 * class.
 */
package com.syteza.apiv3.client.impl.request.dependency;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.SytezaException;
import com.syteza.apiv3.client.domain.Dependency;
import com.syteza.apiv3.client.impl.request.SytezaRequestImpl;
import com.syteza.apiv3.client.request.dependency.DependencyQueryRequest;

/**
 * Sends a plain GET to the dependencies collection.
 */
public class DependencyQueryRequestImpl extends SytezaRequestImpl<Dependency> implements DependencyQueryRequest {

    public DependencyQueryRequestImpl(SytezaClient sytezaClient) {
        super(sytezaClient, Dependency.class);
    }

    @Override
    protected void prepare(HttpRequestBuilder builder) throws SytezaException {
        builder.GET().setUrl(Entity.dependencies);
    }
}

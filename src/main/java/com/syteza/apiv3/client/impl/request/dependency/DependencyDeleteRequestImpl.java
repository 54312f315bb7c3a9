/*
 * Deletes one dependency. The constructor stores its id and hands Dependency.class to the base
 * request. prepare puts DELETE and the dependencies entity followed by that id on the builder,
 * with no parameters.
 */
package com.syteza.apiv3.client.impl.request.dependency;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.SytezaException;
import com.syteza.apiv3.client.domain.Dependency;
import com.syteza.apiv3.client.domain.ids.IdOfDependency;
import com.syteza.apiv3.client.impl.request.SytezaRequestImpl;
import com.syteza.apiv3.client.request.dependency.DependencyDeleteRequest;

/**
 * Sends DELETE to dependencies/{id} for the id given at construction.
 */
public class DependencyDeleteRequestImpl extends SytezaRequestImpl<Dependency> implements DependencyDeleteRequest {

    /**
     * Final, so an instance always deletes the dependency it was made for.
     */
    private final IdOfDependency dependencyId;

    public DependencyDeleteRequestImpl(SytezaClient sytezaClient, IdOfDependency dependencyId) {
        super(sytezaClient, Dependency.class);
        this.dependencyId = dependencyId;
    }

    @Override
    protected void prepare(HttpRequestBuilder builder) throws SytezaException {
        builder.DELETE().setUrl(Entity.dependencies, dependencyId);
    }
}

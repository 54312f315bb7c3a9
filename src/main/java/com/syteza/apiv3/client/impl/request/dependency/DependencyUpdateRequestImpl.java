/*
 * Edits one dependency. The id from the constructor becomes the path segment after the
 * dependencies entity, and prepare sets PUT as the verb. The Dependency class given to the base
 * request matches the type parameter.
 */
package com.syteza.apiv3.client.impl.request.dependency;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.SytezaException;
import com.syteza.apiv3.client.domain.Dependency;
import com.syteza.apiv3.client.domain.ids.IdOfDependency;
import com.syteza.apiv3.client.impl.request.SytezaRequestImpl;
import com.syteza.apiv3.client.request.dependency.DependencyUpdateRequest;

/**
 * Sends PUT to dependencies/{id} for the id given at construction.
 */
public class DependencyUpdateRequestImpl extends SytezaRequestImpl<Dependency> implements DependencyUpdateRequest {

    /**
     * This is the dependency's own id, unlike the parent task id used when inserting.
     */
    private final IdOfDependency dependencyId;

    public DependencyUpdateRequestImpl(SytezaClient sytezaClient, IdOfDependency dependencyId) {
        super(sytezaClient, Dependency.class);
        this.dependencyId = dependencyId;
    }

    @Override
    protected void prepare(HttpRequestBuilder builder) throws SytezaException {
        builder.PUT().setUrl(Entity.dependencies, dependencyId);
    }
}

package com.syteza.apiv3.client.request.dependency;

import com.syteza.apiv3.client.domain.Dependency;
import com.syteza.apiv3.client.request.SytezaRequest;

/**
 * Creates a dependency; the reply is the new Dependency.
 */
public interface DependencyInsertRequest extends SytezaRequest<Dependency> {
}

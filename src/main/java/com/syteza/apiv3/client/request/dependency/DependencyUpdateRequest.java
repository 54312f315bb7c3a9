package com.syteza.apiv3.client.request.dependency;

import com.syteza.apiv3.client.domain.Dependency;
import com.syteza.apiv3.client.request.SytezaRequest;

/**
 * Updates one dependency; the reply is the updated Dependency.
 */
public interface DependencyUpdateRequest extends SytezaRequest<Dependency> {
}

package com.syteza.apiv3.client.request.dependency;

import com.syteza.apiv3.client.domain.Dependency;
import com.syteza.apiv3.client.request.SytezaRequest;

/**
 * Deletes one dependency; the reply is the deleted Dependency.
 */
public interface DependencyDeleteRequest extends SytezaRequest<Dependency> {
}

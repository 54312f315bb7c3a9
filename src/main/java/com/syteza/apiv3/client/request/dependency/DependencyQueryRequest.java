package com.syteza.apiv3.client.request.dependency;

import com.syteza.apiv3.client.domain.Dependency;
import com.syteza.apiv3.client.request.SytezaRequest;

/**
 * Lists dependencys; the reply holds one Dependency per entry.
 */
public interface DependencyQueryRequest extends SytezaRequest<Dependency> {
}

/*
 * Declares a query request that yields Domains and adds no options of its own.
 */
package com.syteza.apiv3.internal.request.domains;

import com.syteza.apiv3.client.request.SytezaRequest;
import com.syteza.apiv3.internal.domain.Domains;

public interface DomainsQueryRequestInternal extends SytezaRequest<Domains> {
}

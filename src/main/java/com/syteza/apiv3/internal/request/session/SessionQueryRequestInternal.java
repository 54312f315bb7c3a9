package com.syteza.apiv3.internal.request.session;

import com.syteza.apiv3.client.request.SytezaRequest;
import com.syteza.apiv3.internal.domain.Session;

/**
 * Request that yields Session; it declares no setters beyond those of SytezaRequest.
 */
public interface SessionQueryRequestInternal extends SytezaRequest<Session>{
}

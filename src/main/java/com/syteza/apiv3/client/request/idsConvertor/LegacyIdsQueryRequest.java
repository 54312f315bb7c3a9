package com.syteza.apiv3.client.request.idsConvertor;

import com.syteza.apiv3.client.domain.IdV3;
import com.syteza.apiv3.client.request.SytezaRequest;

/**
 * Converts API v2 ids to API v3 ids.
 */
public interface LegacyIdsQueryRequest extends SytezaRequest<IdV3> {
}

/*
 * Converts API v2 ids into IdV3 values in one call. The constructor copies the given list and
 * keeps the id kind, and prepare sends both as query parameters on GET. An empty list makes
 * isEmpty report true, signalling that nothing is asked for.
 */
package com.syteza.apiv3.client.impl.request.idsConvertor;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.SytezaException;
import com.syteza.apiv3.client.domain.IdV3;
import com.syteza.apiv3.client.domain.types.ApiV2IdsType;
import com.syteza.apiv3.client.impl.request.SytezaRequestImpl;
import com.syteza.apiv3.client.request.idsConvertor.LegacyIdsQueryRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends GET ids with the API v2 ids as a JSON array and their kind; the reply has one IdV3 per id.
 */
public class LegacyIdsQueryRequestImpl extends SytezaRequestImpl<IdV3> implements LegacyIdsQueryRequest {

    private final List<Object> apiV2Ids;
    private final ApiV2IdsType type;

    public LegacyIdsQueryRequestImpl(SytezaClient sytezaClient, List<?> apiV2Ids, ApiV2IdsType type) {
        super(sytezaClient, IdV3.class);
        // Copying means later changes to the caller's list do not alter the ids sent. A null list
        // fails here with a NullPointerException.
        this.apiV2Ids = new ArrayList<Object>(apiV2Ids);
        this.type = type;
    }

    @Override
    public void prepare(HttpRequestBuilder builder) throws SytezaException {
        builder.GET()
               .setUrl(Entity.ids)
               .addParam("ids", apiV2Ids)
               .addParam("type", type);
    }

    @Override
    protected boolean isEmpty() {
        return apiV2Ids.isEmpty();
    }
}

/*
 * Builds a GET request on the internal base URL's integration_info path, with the response mapped
 * to IntegrationInfo. withType records the integration type and returns this for chaining, and
 * prepare sends that type as the type parameter.
 */
package com.syteza.apiv3.internal.impl.request.integration;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.SytezaException;
import com.syteza.apiv3.internal.domain.IntegrationInfo;
import com.syteza.apiv3.internal.domain.types.IntegrationType;
import com.syteza.apiv3.internal.impl.request.SytezaInternalRequestImpl;
import com.syteza.apiv3.internal.request.integration.IntegrationInfoQueryRequestInternal;

public class IntegrationInfoQueryRequestInternalImpl extends SytezaInternalRequestImpl<IntegrationInfo> implements IntegrationInfoQueryRequestInternal {

    /**
     * Null until withType is called. prepare passes it with addParam rather than
     * addParamIfNotNull, so an unset type is handled however addParam treats null.
     */
    private IntegrationType type;

    public IntegrationInfoQueryRequestInternalImpl(SytezaClient sytezaClient) {
        super(sytezaClient, IntegrationInfo.class, BaseUrl.Internal);
    }

    @Override
    protected void prepare(HttpRequestBuilder builder) throws SytezaException {
        builder.GET()
            .setUrl(InternalEntity.integration_info)
            .addParam("type", type);
    }

    @Override
    public IntegrationInfoQueryRequestInternal withType(IntegrationType type) {
        this.type = type;
        return this;
    }
}

/*
 * Declares a request that yields IntegrationInfo, with a single chainable setter, withType, which
 * takes an IntegrationType.
 */
package com.syteza.apiv3.internal.request.integration;

import com.syteza.apiv3.client.request.SytezaRequest;
import com.syteza.apiv3.internal.domain.IntegrationInfo;
import com.syteza.apiv3.internal.domain.types.IntegrationType;

public interface IntegrationInfoQueryRequestInternal extends SytezaRequest<IntegrationInfo> {

    public IntegrationInfoQueryRequestInternal withType(IntegrationType types);

}

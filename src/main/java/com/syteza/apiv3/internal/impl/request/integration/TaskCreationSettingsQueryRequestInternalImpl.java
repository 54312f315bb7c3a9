/*
 * Builds a GET request with no parameters on the internal base URL's task_creation_settings path,
 * with the response mapped to TaskCreationSettings. The class keeps no fields of its own, so
 * prepare builds the same method and path every time it runs, with no query parameters.
 */
package com.syteza.apiv3.internal.impl.request.integration;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.SytezaException;
import com.syteza.apiv3.internal.domain.TaskCreationSettings;
import com.syteza.apiv3.internal.impl.request.SytezaInternalRequestImpl;
import com.syteza.apiv3.internal.request.integration.TaskCreationSettingsQueryRequestInternal;

public class TaskCreationSettingsQueryRequestInternalImpl extends SytezaInternalRequestImpl<TaskCreationSettings> implements TaskCreationSettingsQueryRequestInternal {

    public TaskCreationSettingsQueryRequestInternalImpl(SytezaClient sytezaClient) {
        super(sytezaClient, TaskCreationSettings.class, BaseUrl.Internal);
    }

    @Override
    protected void prepare(HttpRequestBuilder builder) throws SytezaException {
        builder.GET().setUrl(InternalEntity.task_creation_settings);
    }
}

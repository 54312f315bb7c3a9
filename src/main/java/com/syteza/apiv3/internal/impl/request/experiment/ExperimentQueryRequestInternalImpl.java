/*
 * Builds a GET request for the internal experiments endpoint and reads the response as an
 * Experiment. An optional application filter is recorded by forApplication and added as a query
 * parameter when prepare runs.
 */
package com.syteza.apiv3.internal.impl.request.experiment;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.SytezaException;
import com.syteza.apiv3.internal.domain.Experiment;
import com.syteza.apiv3.internal.domain.types.ExperimentApplication;
import com.syteza.apiv3.internal.impl.request.SytezaInternalRequestImpl;
import com.syteza.apiv3.internal.request.experiment.ExperimentQueryRequestInternal;

public class ExperimentQueryRequestInternalImpl extends SytezaInternalRequestImpl<Experiment> implements ExperimentQueryRequestInternal {

    /**
     * Null until forApplication is called, and each call replaces the previous value instead of
     * adding to it.
     */
    private ExperimentApplication application;

    public ExperimentQueryRequestInternalImpl(SytezaClient sytezaClient) {
        // Chooses the Internal base URL for this request and maps responses to Experiment.
        super(sytezaClient, Experiment.class, BaseUrl.Internal);
    }

    @Override
    public ExperimentQueryRequestInternal forApplication(ExperimentApplication application) {
        this.application = application;
        return this;
    }

    @Override
    protected void prepare(HttpRequestBuilder httpRequestBuilder) throws SytezaException {
        httpRequestBuilder
                .GET()
                .setUrl(InternalEntity.experiments)
                .appendParamIfNotEmpty("application", application);
    }
}

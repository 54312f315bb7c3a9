/*
 * Declares a query request that yields Experiment objects, narrowed by the ExperimentApplication
 * passed to forApplication, which returns the request.
 */
package com.syteza.apiv3.internal.request.experiment;

import com.syteza.apiv3.client.request.SytezaRequest;
import com.syteza.apiv3.internal.domain.Experiment;
import com.syteza.apiv3.internal.domain.types.ExperimentApplication;

public interface ExperimentQueryRequestInternal extends SytezaRequest<Experiment> {
    ExperimentQueryRequestInternal forApplication(ExperimentApplication application);
}

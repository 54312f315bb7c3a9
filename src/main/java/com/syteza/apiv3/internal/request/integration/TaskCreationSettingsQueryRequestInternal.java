package com.syteza.apiv3.internal.request.integration;

import com.syteza.apiv3.client.request.SytezaRequest;
import com.syteza.apiv3.internal.domain.TaskCreationSettings;

/**
 * Request that yields TaskCreationSettings; it declares no setters beyond those of SytezaRequest.
 */
public interface TaskCreationSettingsQueryRequestInternal extends SytezaRequest<TaskCreationSettings> {

}

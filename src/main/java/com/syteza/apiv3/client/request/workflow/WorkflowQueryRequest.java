package com.syteza.apiv3.client.request.workflow;

import com.syteza.apiv3.client.domain.Workflow;
import com.syteza.apiv3.client.request.SytezaRequest;

/**
 * Lists the workflows of an account.
 */
public interface WorkflowQueryRequest extends SytezaRequest<Workflow> {
}

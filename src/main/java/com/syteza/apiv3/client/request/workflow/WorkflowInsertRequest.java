package com.syteza.apiv3.client.request.workflow;

import com.syteza.apiv3.client.domain.Workflow;
import com.syteza.apiv3.client.request.SytezaRequest;

/**
 * Creates a workflow in an account. The name is required.
 */
public interface WorkflowInsertRequest extends SytezaRequest<Workflow> {

    WorkflowInsertRequest withName(String name);
}

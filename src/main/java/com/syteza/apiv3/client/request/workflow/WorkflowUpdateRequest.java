/*
 * Declares the request that changes a workflow, with a setter for the workflow's new name.
 */
package com.syteza.apiv3.client.request.workflow;

import com.syteza.apiv3.client.domain.Workflow;
import com.syteza.apiv3.client.request.SytezaRequest;

/**
 * Changes a workflow.
 */
public interface WorkflowUpdateRequest extends SytezaRequest<Workflow> {

    WorkflowUpdateRequest setName(String name);
}

/*
 * Reads custom task statuses with a GET, either one status by its own id or the list under one
 * workflow. The two fluent selectors only record ids, and prepare() picks the URL from whichever
 * is set.
 */
package com.syteza.apiv3.internal.impl.request.customstatus;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.SytezaException;
import com.syteza.apiv3.client.domain.TaskCustomStatus;
import com.syteza.apiv3.client.domain.ids.IdOfCustomStatus;
import com.syteza.apiv3.client.domain.ids.IdOfWorkflow;
import com.syteza.apiv3.internal.impl.request.SytezaInternalRequestImpl;
import com.syteza.apiv3.internal.request.customstatus.CustomStatusQueryRequestInternal;

public class CustomStatusQueryRequestInternalImpl extends SytezaInternalRequestImpl<TaskCustomStatus> implements CustomStatusQueryRequestInternal {

	private IdOfCustomStatus customStatusId;
	private IdOfWorkflow workflowId;

	public CustomStatusQueryRequestInternalImpl(SytezaClient sytezaClient) {
		super(sytezaClient, TaskCustomStatus.class);
	}

	@Override
	public CustomStatusQueryRequestInternal byId(IdOfCustomStatus customStatusId) {
		this.customStatusId = customStatusId;
		return this;
	}

	@Override
	public CustomStatusQueryRequestInternal inWorkflow(IdOfWorkflow workflowId) {
		this.workflowId = workflowId;
		return this;
	}

	@Override
	protected void prepare(HttpRequestBuilder builder) throws SytezaException {
		builder.GET();
		// The status id takes precedence. If both byId and inWorkflow were called, the URL is
		// customstatuses/{customStatusId} and the workflow id is ignored.
		if (customStatusId != null) {
			builder.setUrl(InternalEntity.customstatuses, customStatusId);
		} else if (workflowId != null) {
			builder.setUrl(Entity.workflows, workflowId, InternalEntity.customstatuses);
		}
	}
}

/*
 * Assembles a POST that creates a custom task status under one workflow, at
 * workflows/{workflowId}/customstatuses. The workflow is fixed at construction, and the fluent
 * setters record optional name, group, color and hidden values. prepare() hands these fields to
 * the builder as parameters.
 */
package com.syteza.apiv3.internal.impl.request.customstatus;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.SytezaException;
import com.syteza.apiv3.client.domain.TaskCustomStatus;
import com.syteza.apiv3.client.domain.ids.IdOfWorkflow;
import com.syteza.apiv3.client.domain.types.StatusColor;
import com.syteza.apiv3.client.domain.types.TaskStatus;
import com.syteza.apiv3.internal.impl.request.SytezaInternalRequestImpl;
import com.syteza.apiv3.internal.request.customstatus.CustomStatusInsertRequestInternal;

public class CustomStatusInsertRequestInternalImpl extends SytezaInternalRequestImpl<TaskCustomStatus> implements CustomStatusInsertRequestInternal {

	private final IdOfWorkflow workflowId;
	private String name;
	private TaskStatus group;
	private StatusColor color;
	/**
	 * Boxed so that null means setHidden was never called, while setHidden(false) still stores
	 * false.
	 */
	private Boolean hidden;

	public CustomStatusInsertRequestInternalImpl(SytezaClient sytezaClient, IdOfWorkflow workflowId) {
		// No BaseUrl is passed here, unlike the contact and dashboard requests.
		super(sytezaClient, TaskCustomStatus.class);
		this.workflowId = workflowId;
	}

	@Override
	public CustomStatusInsertRequestInternal withName(String name) {
		this.name = name;
		return this;
	}

	@Override
	public CustomStatusInsertRequestInternal setGroup(TaskStatus group) {
		this.group = group;
		return this;
	}

	@Override
	public CustomStatusInsertRequestInternal setColor(StatusColor color) {
		this.color = color;
		return this;
	}

	@Override
	public CustomStatusInsertRequestInternal setHidden(boolean hidden) {
		this.hidden = hidden;
		return this;
	}

	@Override
	protected void prepare(HttpRequestBuilder builder) throws SytezaException {
		// A field whose setter was not called is still null here. For example, calling only
		// withName("Review") leaves group, color and hidden null, so only name reaches
		// addParamIfNotNull with a value.
		builder.POST()
			.setUrl(
				Entity.workflows,
				workflowId,
				InternalEntity.customstatuses)
			.addParamIfNotNull("name", name)
			.addParamIfNotNull("group", group)
			.addParamIfNotNull("color", color)
			.addParamIfNotNull("hidden", hidden);
	}
}

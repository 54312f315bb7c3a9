/*
 * Builds a PUT that changes an existing custom task status at customstatuses/{customStatusId}. The
 * id is fixed at construction. Name, color and hidden are optional, and any that were never set
 * through their fluent setters stay null.
 */
package com.syteza.apiv3.internal.impl.request.customstatus;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.SytezaException;
import com.syteza.apiv3.client.domain.TaskCustomStatus;
import com.syteza.apiv3.client.domain.ids.IdOfCustomStatus;
import com.syteza.apiv3.client.domain.types.StatusColor;
import com.syteza.apiv3.internal.impl.request.SytezaInternalRequestImpl;
import com.syteza.apiv3.internal.request.customstatus.CustomStatusUpdateRequestInternal;

public class CustomStatusUpdateRequestInternalImpl extends SytezaInternalRequestImpl<TaskCustomStatus> implements CustomStatusUpdateRequestInternal {

	private final IdOfCustomStatus customStatusId;
	private String name;
	private StatusColor color;
	/**
	 * Boxed so that an unset value is null rather than false; setHidden(false) is recorded as
	 * false.
	 */
	private Boolean hidden;

	public CustomStatusUpdateRequestInternalImpl(SytezaClient sytezaClient, IdOfCustomStatus customStatusId) {
		super(sytezaClient, TaskCustomStatus.class);
		this.customStatusId = customStatusId;
	}

	@Override
	public CustomStatusUpdateRequestInternal setName(String name) {
		this.name = name;
		return this;
	}

	@Override
	public CustomStatusUpdateRequestInternal setColor(StatusColor color) {
		this.color = color;
		return this;
	}

	@Override
	public CustomStatusUpdateRequestInternal setHidden(boolean hidden) {
		this.hidden = hidden;
		return this;
	}

	@Override
	protected void prepare(HttpRequestBuilder builder) throws SytezaException {
		// This request carries no group parameter, only name, color and hidden, whereas the insert
		// request also sends group.
		builder.PUT()
			.setUrl(InternalEntity.customstatuses, customStatusId)
			.addParamIfNotNull("name", name)
			.addParamIfNotNull("color", color)
			.addParamIfNotNull("hidden", hidden);
	}
}

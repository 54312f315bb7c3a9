/*
 * Extends a public timelog query with two legacy date-range filters by wrapping an existing
 * TimelogQueryRequestImpl. The wrapped request builds the base request, and this class only adds
 * createdDate and trackedDate parameters on top.
 */
package com.syteza.apiv3.internal.impl.request.timelog;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.SytezaException;
import com.syteza.apiv3.client.domain.Timelog;
import com.syteza.apiv3.client.impl.request.timelog.TimelogQueryRequestImpl;
import com.syteza.apiv3.internal.domain.types.InstantRangeLegacy;
import com.syteza.apiv3.internal.domain.types.LocalDateRangeLegacy;
import com.syteza.apiv3.internal.impl.request.SytezaInternalRequestImpl;
import com.syteza.apiv3.internal.request.timelog.TimelogQueryRequestInternal;

public class TimelogQueryRequestInternalImpl extends SytezaInternalRequestImpl<Timelog> implements TimelogQueryRequestInternal {
	/**
	 * Delegate that prepares the method, URL and public filters; its state is shared with whoever
	 * created it.
	 */
	private final TimelogQueryRequestImpl impl;
	private InstantRangeLegacy createdDate;
	private LocalDateRangeLegacy trackedDate;

	public TimelogQueryRequestInternalImpl(SytezaClient sytezaClient, TimelogQueryRequestImpl impl) {
		// Unlike the text-search and widget requests, this calls the parent constructor without
		// BaseUrl.Internal.
		super(sytezaClient, Timelog.class);
		this.impl = impl;
	}

	@Override
	public TimelogQueryRequestInternal withCreatedDateLegacy(final InstantRangeLegacy createdDate) {
		this.createdDate = createdDate;
		return this;
	}

	@Override
	public TimelogQueryRequestInternal withTrackedDateLegacy(final LocalDateRangeLegacy trackedDate) {
		this.trackedDate = trackedDate;
		return this;
	}

	@Override
	protected void prepare(HttpRequestBuilder builder) throws SytezaException {
		// The delegate runs first so that the legacy parameters are added to the request it has
		// already set up.
		impl.prepare(builder);
		builder
			.addParamIfNotNull("createdDate", createdDate)
			.addParamIfNotNull("trackedDate", trackedDate);
	}
}

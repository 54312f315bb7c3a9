/*
 * Builds a PUT against dashboards/{dashboardId} that can rename a dashboard and add or remove
 * widgets. The dashboard id is fixed at construction. The setters each record one change, and
 * prepare() passes them all to the builder in one request.
 */
package com.syteza.apiv3.internal.impl.request.dashboard;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.SytezaException;
import com.syteza.apiv3.internal.domain.Dashboard;
import com.syteza.apiv3.internal.domain.ids.IdOfDashboard;
import com.syteza.apiv3.internal.domain.ids.IdOfWidget;
import com.syteza.apiv3.internal.impl.request.SytezaInternalRequestImpl;
import com.syteza.apiv3.internal.request.dashboard.DashboardUpdateRequestInternal;

public class DashboardUpdateRequestInternalImpl extends SytezaInternalRequestImpl<Dashboard> implements DashboardUpdateRequestInternal {

	private final IdOfDashboard dashboardId;
	private String title;
	/**
	 * Each of these fields holds a single widget id, so calling addWidget twice keeps only the
	 * second id. One request therefore adds at most one widget and removes at most one.
	 */
	private IdOfWidget widgetIdToAdd;
	private IdOfWidget widgetIdToRemove;

	public DashboardUpdateRequestInternalImpl(SytezaClient sytezaClient, IdOfDashboard dashboardId) {
		super(sytezaClient, Dashboard.class, BaseUrl.Internal);
		this.dashboardId = dashboardId;
	}

	@Override
	public DashboardUpdateRequestInternal setTitle(String title) {
		this.title = title;
		return this;
	}

	@Override
	public DashboardUpdateRequestInternal addWidget(IdOfWidget widgetId) {
		this.widgetIdToAdd = widgetId;
		return this;
	}

	@Override
	public DashboardUpdateRequestInternal removeWidget(IdOfWidget widgetId) {
		this.widgetIdToRemove = widgetId;
		return this;
	}


	@Override
	protected void prepare(HttpRequestBuilder builder) throws SytezaException {
		// The title goes through addParamIfNotNullWithLimit with the inherited
		// truncateLimits.forTitle() value, while the widget ids use plain addParamIfNotNull.
		builder.PUT()
			.setUrl(InternalEntity.dashboards, dashboardId)
			.addParamIfNotNullWithLimit("title", title, truncateLimits.forTitle())
			.addParamIfNotNull("addWidget", widgetIdToAdd)
			.addParamIfNotNull("removeWidget", widgetIdToRemove);
	}
}

/*
 * Fetches dashboards with a GET against the Internal base URL. It returns a single dashboard when
 * byId was called with an id, and otherwise the whole dashboards collection.
 */
package com.syteza.apiv3.internal.impl.request.dashboard;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.SytezaException;
import com.syteza.apiv3.internal.domain.Dashboard;
import com.syteza.apiv3.internal.domain.ids.IdOfDashboard;
import com.syteza.apiv3.internal.impl.request.SytezaInternalRequestImpl;
import com.syteza.apiv3.internal.request.dashboard.DashboardQueryRequestInternal;

public class DashboardQueryRequestInternalImpl extends SytezaInternalRequestImpl<Dashboard> implements DashboardQueryRequestInternal {

	private IdOfDashboard dashboardId;

	public DashboardQueryRequestInternalImpl(SytezaClient sytezaClient) {
		super(sytezaClient, Dashboard.class, BaseUrl.Internal);
	}

	@Override
	public DashboardQueryRequestInternal byId(IdOfDashboard dashboardId) {
		this.dashboardId = dashboardId;
		return this;
	}

	@Override
	protected void prepare(HttpRequestBuilder builder) throws SytezaException {
		builder.GET();
		// A null id, whether byId was never called or was called with null, falls back to the
		// collection URL rather than failing.
		if (dashboardId != null) {
			builder.setUrl(InternalEntity.dashboards, dashboardId);
		} else {
			builder.setUrl(InternalEntity.dashboards);
		}
	}
}

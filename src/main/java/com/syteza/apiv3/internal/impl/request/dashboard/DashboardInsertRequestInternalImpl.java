/*
 * Creates a dashboard with a POST to the dashboards collection, using the Internal base URL. The
 * title is passed along when one was set through withTitle.
 */
package com.syteza.apiv3.internal.impl.request.dashboard;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.SytezaException;
import com.syteza.apiv3.internal.domain.Dashboard;
import com.syteza.apiv3.internal.impl.request.SytezaInternalRequestImpl;
import com.syteza.apiv3.internal.request.dashboard.DashboardInsertRequestInternal;

public class DashboardInsertRequestInternalImpl extends SytezaInternalRequestImpl<Dashboard> implements DashboardInsertRequestInternal {

	private String title;

	public DashboardInsertRequestInternalImpl(SytezaClient sytezaClient) {
		super(sytezaClient, Dashboard.class, BaseUrl.Internal);
	}

	@Override
	public DashboardInsertRequestInternal withTitle(String title) {
		this.title = title;
		return this;
	}

	@Override
	protected void prepare(HttpRequestBuilder builder) throws SytezaException {
		// Without withTitle, the title field is null when it is handed to addParamIfNotNull.
		builder.POST()
			.setUrl(InternalEntity.dashboards)
			.addParamIfNotNull("title", title);
	}
}

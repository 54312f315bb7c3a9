/*
 * Builds an internal GET request that lists widgets, optionally limited to one dashboard.
 * inDashboard stores the dashboard id and prepare reads it to pick the URL.
 */
package com.syteza.apiv3.internal.impl.request.widget;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.SytezaException;
import com.syteza.apiv3.internal.domain.Widget;
import com.syteza.apiv3.internal.domain.ids.IdOfDashboard;
import com.syteza.apiv3.internal.impl.request.SytezaInternalRequestImpl;
import com.syteza.apiv3.internal.request.widget.WidgetQueryRequestInternal;

public class WidgetQueryRequestInternalImpl extends SytezaInternalRequestImpl<Widget> implements WidgetQueryRequestInternal {

	private IdOfDashboard dashboardId;

	public WidgetQueryRequestInternalImpl(SytezaClient sytezaClient) {
		super(sytezaClient, Widget.class, BaseUrl.Internal);
	}

	@Override
	public WidgetQueryRequestInternal inDashboard(final IdOfDashboard dashboardId) {
		this.dashboardId = dashboardId;
		return this;
	}

	@Override
	protected void prepare(HttpRequestBuilder builder) throws SytezaException {
		builder.GET();
		// With a dashboard the path is dashboards/<id>/widgets; otherwise it is the top-level
		// widgets path.
		if (dashboardId != null) {
			builder.setUrl(InternalEntity.dashboards, dashboardId, InternalEntity.widgets);
		} else {
			builder.setUrl(InternalEntity.widgets);
		}
	}
}

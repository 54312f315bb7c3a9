/*
 * Widget request with one method that takes a dashboard id and returns the same request type for
 * chaining.
 */
package com.syteza.apiv3.internal.request.widget;

import com.syteza.apiv3.client.request.SytezaRequest;
import com.syteza.apiv3.internal.domain.Widget;
import com.syteza.apiv3.internal.domain.ids.IdOfDashboard;

public interface WidgetQueryRequestInternal extends SytezaRequest<Widget> {
    WidgetQueryRequestInternal inDashboard(IdOfDashboard dashboardId);
}

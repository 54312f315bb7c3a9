/*
 * Declares an update request for a Dashboard that adds or removes widgets by ID and sets the
 * title. Each call returns the request for chaining.
 */
package com.syteza.apiv3.internal.request.dashboard;

import com.syteza.apiv3.client.request.SytezaRequest;
import com.syteza.apiv3.internal.domain.Dashboard;
import com.syteza.apiv3.internal.domain.ids.IdOfWidget;

public interface DashboardUpdateRequestInternal extends SytezaRequest<Dashboard> {
    DashboardUpdateRequestInternal addWidget(IdOfWidget widgetId);

    DashboardUpdateRequestInternal removeWidget(IdOfWidget widgetId);

    DashboardUpdateRequestInternal setTitle(String title);
}

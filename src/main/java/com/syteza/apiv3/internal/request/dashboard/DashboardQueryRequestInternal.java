/*
 * Declares a query request that yields internal Dashboard objects, optionally narrowed to one
 * dashboard by its ID.
 */
package com.syteza.apiv3.internal.request.dashboard;

import com.syteza.apiv3.client.request.SytezaRequest;
import com.syteza.apiv3.internal.domain.Dashboard;
import com.syteza.apiv3.internal.domain.ids.IdOfDashboard;

public interface DashboardQueryRequestInternal extends SytezaRequest<Dashboard> {
    DashboardQueryRequestInternal byId(IdOfDashboard id);
}

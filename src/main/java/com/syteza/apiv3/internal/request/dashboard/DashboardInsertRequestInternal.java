/*
 * Declares an insert request that yields an internal Dashboard; its only setting is the title.
 */
package com.syteza.apiv3.internal.request.dashboard;

import com.syteza.apiv3.client.request.SytezaRequest;
import com.syteza.apiv3.internal.domain.Dashboard;

public interface DashboardInsertRequestInternal extends SytezaRequest<Dashboard> {
    DashboardInsertRequestInternal withTitle(String title);
}

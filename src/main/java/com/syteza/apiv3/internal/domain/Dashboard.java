/*
 * Describes a dashboard as an Entity with an id, a title and its widget settings.
 */
package com.syteza.apiv3.internal.domain;

import com.syteza.apiv3.client.domain.Entity;
import com.syteza.apiv3.internal.domain.ids.IdOfDashboard;

import java.util.Collection;

public class Dashboard implements Entity
{
    private IdOfDashboard id;
    private String title;
    /**
     * This is typed as Collection, so callers get no index access and no promised order. Its
     * entries are DashboardWidgetSettings, not Widget objects.
     */
    private Collection<DashboardWidgetSettings> widgets;

    @Override
    public IdOfDashboard getId()
    {
        return id;
    }

    public String getTitle()
    {
        return title;
    }

    public Collection<DashboardWidgetSettings> getWidgets()
    {
        return widgets;
    }
}

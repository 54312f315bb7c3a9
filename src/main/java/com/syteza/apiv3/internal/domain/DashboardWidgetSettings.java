/*
 * Read-only holder of a widget id and the column and row that place that widget on a dashboard; it
 * has getters but no setters.
 */
package com.syteza.apiv3.internal.domain;

import com.syteza.apiv3.internal.domain.ids.IdOfWidget;

/**
 * Where a widget sits on a dashboard.
 */
public class DashboardWidgetSettings
{
    private IdOfWidget widgetId;
    private int column;
    private int row;

    public IdOfWidget getWidgetId()
    {
        return widgetId;
    }

    public int getColumn()
    {
        return column;
    }

    public int getRow()
    {
        return row;
    }
}

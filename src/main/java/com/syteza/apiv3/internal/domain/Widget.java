/*
 * Represents a minimal widget Entity with an id, a title and a WidgetType, where getId is narrowed
 * to return IdOfWidget. It is a different type from the DashboardWidgetSettings entries that
 * Dashboard holds.
 */
package com.syteza.apiv3.internal.domain;

import com.syteza.apiv3.client.domain.Entity;
import com.syteza.apiv3.internal.domain.ids.IdOfWidget;
import com.syteza.apiv3.internal.domain.types.WidgetType;

public class Widget implements Entity
{
    private IdOfWidget id;
    private String title;
    private WidgetType type;

    @Override
    public IdOfWidget getId()
    {
        return id;
    }

    public String getTitle()
    {
        return title;
    }

    public WidgetType getType()
    {
        return type;
    }
}

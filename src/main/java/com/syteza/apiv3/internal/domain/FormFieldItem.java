/*
 * Represents one selectable option of a FormField. The constructor sets its id, title and
 * default-selection flag, and no method here changes them afterwards.
 */
package com.syteza.apiv3.internal.domain;

public class FormFieldItem
{
    private String id;
    private String title;
    private boolean selectedByDefault;

    public FormFieldItem(String id, String title, boolean selectedByDefault)
    {
        this.id = id;
        this.title = title;
        this.selectedByDefault = selectedByDefault;
    }

    public String getId()
    {
        return id;
    }

    public String getTitle()
    {
        return title;
    }

    public boolean isSelectedByDefault()
    {
        return selectedByDefault;
    }
}

package com.syteza.apiv3.internal.domain;

import java.util.List;

/**
 * One page of a form with its fields, in order.
 */
public class FormPage
{
    /**
     * A plain string. Page conditions refer to pages by this same kind of id.
     */
    private String id;
    private String title;
    private List<FormField> fields;

    public String getId()
    {
        return id;
    }

    public String getTitle()
    {
        return title;
    }

    public List<FormField> getFields()
    {
        return fields;
    }
}

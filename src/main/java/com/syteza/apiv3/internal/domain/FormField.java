package com.syteza.apiv3.internal.domain;

import com.syteza.apiv3.internal.domain.types.FormFieldType;

import java.util.List;

/**
 * Describes one form field: its string id, title, FormFieldType, mandatory flag, selectable items,
 * date format, prompt text and line count.
 */
public class FormField
{
    private String id;
    private String title;
    private FormFieldType type;
    /**
     * This is a primitive, so an unfilled field reads as not mandatory.
     */
    private boolean mandatory;
    private List<FormFieldItem> items;
    private String dateFormat;
    private String prompt;
    /**
     * This is a boxed Integer, so null means no line count was given, which differs from an
     * explicit 0.
     */
    private Integer lineCount;

    public String getId()
    {
        return id;
    }

    public String getTitle()
    {
        return title;
    }

    public FormFieldType getType()
    {
        return type;
    }

    public boolean isMandatory()
    {
        return mandatory;
    }

    public List<FormFieldItem> getItems()
    {
        return items;
    }

    public String getDateFormat()
    {
        return dateFormat;
    }

    public String getPrompt()
    {
        return prompt;
    }

    public Integer getLineCount()
    {
        return lineCount;
    }
}

/*
 * Describes a form as a list of pages plus two kinds of branching rules. A PageCondition names a
 * page and the page that follows it. An ItemCondition does the same but also names a field and an
 * item on that page. All of these refer to pages, fields and items by plain String ids, the same
 * id type that FormField and FormFieldItem use.
 */
package com.syteza.apiv3.internal.domain;

import com.syteza.apiv3.internal.domain.ids.IdOfForm;

import java.util.List;

public class Form
{
    private IdOfForm id;
    private String title;
    private String description;
    /**
     * This is a List, so the page order is the order of the entries.
     */
    private List<FormPage> pages;
    private List<PageCondition> pageConditions;
    private List<ItemCondition> itemConditions;

    public IdOfForm getId()
    {
        return id;
    }

    public String getTitle()
    {
        return title;
    }

    public String getDescription()
    {
        return description;
    }

    public List<FormPage> getPages()
    {
        return pages;
    }

    public List<PageCondition> getPageConditions()
    {
        return pageConditions;
    }

    public List<ItemCondition> getItemConditions()
    {
        return itemConditions;
    }

}

/*
 * Holds one branching rule in a form: a page id, a field id and an item id, together with the id
 * of the page that follows. PageCondition uses the same page-to-next-page pair but without any
 * field or item.
 */
package com.syteza.apiv3.internal.domain;

public class ItemCondition
{
    private String pageId;
    private String fieldId;
    private String itemId;
    private String nextPageId;

    public String getPageId()
    {
        return pageId;
    }

    public String getNextPageId()
    {
        return nextPageId;
    }

    public String getFieldId()
    {
        return fieldId;
    }

    public String getItemId()
    {
        return itemId;
    }
}

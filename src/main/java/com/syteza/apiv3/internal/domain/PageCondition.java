/*
 * Holds a page-to-next-page link for a form with no further condition field, unlike ItemCondition,
 * which also names a field and an item.
 */
package com.syteza.apiv3.internal.domain;

public class PageCondition
{
    private String pageId;
    private String nextPageId;

    public String getPageId()
    {
        return pageId;
    }

    public String getNextPageId()
    {
        return nextPageId;
    }
}

/*
 * Groups the FormFieldSubmit entries for one page under that page's id. Both are set by the
 * constructor, and no getter reads them back.
 */
package com.syteza.apiv3.internal.domain;

import java.util.List;

public class FormPageSubmit
{
    private String pageId;
    private List<FormFieldSubmit> fieldSubmits;

    public FormPageSubmit(String pageId, List<FormFieldSubmit> fieldSubmits)
    {
        this.pageId = pageId;
        this.fieldSubmits = fieldSubmits;
    }
}

/*
 * Pairs a field id with the list of values submitted for it. Both are final and set once by the
 * constructor, and the class exposes no getter for either.
 */
package com.syteza.apiv3.internal.domain;

import java.util.List;

public class FormFieldSubmit
{
    private final String fieldId;
    private final List<String> values;

    public FormFieldSubmit(String fieldId, List<String> values)
    {
        this.fieldId = fieldId;
        this.values = values;
    }
}

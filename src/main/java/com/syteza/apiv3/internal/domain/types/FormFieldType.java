/*
 * Enumerates ten form field kinds, from TextField to Name.
 */
package com.syteza.apiv3.internal.domain.types;

public enum FormFieldType {
    TextField,
    TextArea,
    CheckBox,
    ComboBox,
    Date,
    Importance,
    Separator,
    Attachment,
    Email,
    Name
}

package com.syteza.apiv3.client.domain.types;

import com.syteza.apiv3.client.domain.ids.IdOfCustomField;

/**
 * A custom field value. A null value in an update removes the field.
 */
public class CustomField {
    private final IdOfCustomField id;
    private final String value;

    public CustomField(IdOfCustomField id, String value) {
        this.id = id;
        this.value = value;
    }

    public IdOfCustomField getId() {
        return id;
    }

    public String getValue() {
        return value;
    }
}

package com.syteza.apiv3.client.domain;

import com.syteza.apiv3.client.domain.ids.IdOfCustomField;

/**
 * A custom field definition of an account. Filled from the JSON reply; the id is what the delete and update requests take.
 */
public class CustomField {

    private IdOfCustomField id;

    public IdOfCustomField getId() {
        return id;
    }
}

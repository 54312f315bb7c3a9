/*
 * Removes a single custom field. The constructor records its id and the CustomField result class.
 * prepare writes DELETE and the entity-then-id path onto the builder it is given, adding nothing
 * else.
 */
package com.syteza.apiv3.client.impl.request.customfield;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.SytezaException;
import com.syteza.apiv3.client.domain.CustomField;
import com.syteza.apiv3.client.domain.ids.IdOfCustomField;
import com.syteza.apiv3.client.impl.request.SytezaRequestImpl;
import com.syteza.apiv3.client.request.customfield.CustomFieldDeleteRequest;

/**
 * Sends DELETE to customfields/{id} for the id given at construction.
 */
public class CustomFieldDeleteRequestImpl extends SytezaRequestImpl<CustomField> implements CustomFieldDeleteRequest {

    /**
     * Kept final, so repeated prepare calls always address the same field.
     */
    private final IdOfCustomField customFieldId;

    public CustomFieldDeleteRequestImpl(SytezaClient sytezaClient, IdOfCustomField customFieldId) {
        super(sytezaClient, CustomField.class);
        this.customFieldId = customFieldId;
    }

    @Override
    protected void prepare(HttpRequestBuilder builder) throws SytezaException {
        builder.DELETE().setUrl(Entity.customfields, customFieldId);
    }
}

/*
 * Lists custom fields with no ids or filters. The constructor only binds the client and the
 * CustomField result class. prepare sets GET and the one-segment entity URL on the builder it
 * receives.
 */
package com.syteza.apiv3.client.impl.request.customfield;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.SytezaException;
import com.syteza.apiv3.client.domain.CustomField;
import com.syteza.apiv3.client.impl.request.SytezaRequestImpl;
import com.syteza.apiv3.client.request.customfield.CustomFieldQueryRequest;

/**
 * Sends a plain GET to the customfields collection.
 */
public class CustomFieldQueryRequestImpl extends SytezaRequestImpl<CustomField> implements CustomFieldQueryRequest {

    public CustomFieldQueryRequestImpl(SytezaClient sytezaClient) {
        super(sytezaClient, CustomField.class);
    }

    @Override
    protected void prepare(HttpRequestBuilder builder) throws SytezaException {
        builder.GET().setUrl(Entity.customfields);
    }
}

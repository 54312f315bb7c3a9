/*
 * Adds a custom field to an account. The path is nested as entity, account id, customfields, so
 * the parent account decides where the new field is created. prepare sets only POST and that URL,
 * sending no parameters of its own.
 */
package com.syteza.apiv3.client.impl.request.customfield;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.SytezaException;
import com.syteza.apiv3.client.domain.CustomField;
import com.syteza.apiv3.client.domain.ids.IdOfAccount;
import com.syteza.apiv3.client.impl.request.SytezaRequestImpl;
import com.syteza.apiv3.client.request.customfield.CustomFieldInsertRequest;

/**
 * Sends POST to accounts/{id}/customfields, creating the custom field in the account given at
 * construction.
 */
public class CustomFieldInsertRequestImpl extends SytezaRequestImpl<CustomField> implements CustomFieldInsertRequest {

    /**
     * Parent account id, not a custom field id.
     */
    private final IdOfAccount accountId;

    public CustomFieldInsertRequestImpl(SytezaClient sytezaClient, IdOfAccount accountId) {
        super(sytezaClient, CustomField.class);
        this.accountId = accountId;
    }

    @Override
    protected void prepare(HttpRequestBuilder builder) throws SytezaException {
        builder.POST().setUrl(Entity.accounts, accountId, Entity.customfields);
    }
}

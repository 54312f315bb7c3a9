/*
 * Builds a GET request on the internal base URL that fetches the forms of one account, with the
 * response mapped to Form. The account id is fixed at construction, and prepare uses it only to
 * build the path.
 */
package com.syteza.apiv3.internal.impl.request.forms;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.SytezaException;
import com.syteza.apiv3.client.domain.ids.IdOfAccount;
import com.syteza.apiv3.internal.domain.Form;
import com.syteza.apiv3.internal.impl.request.SytezaInternalRequestImpl;
import com.syteza.apiv3.internal.request.forms.FormsQueryRequestInternal;

public class FormsQueryRequestInternalImpl extends SytezaInternalRequestImpl<Form> implements FormsQueryRequestInternal {

    private final IdOfAccount accountId;

    public FormsQueryRequestInternalImpl(SytezaClient sytezaClient, IdOfAccount accountId) {
        super(sytezaClient, Form.class, BaseUrl.Internal);
        this.accountId = accountId;
    }

    @Override
    protected void prepare(HttpRequestBuilder builder) throws SytezaException {
        // The path is accounts, then the account id, then forms. No query parameters are added.
        builder.GET()
            .setUrl(
                Entity.accounts, accountId,
                InternalEntity.forms
            );
    }
}

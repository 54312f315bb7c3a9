/*
 * Builds an account query on the internal API by reusing a public account query request and adding
 * a fields parameter for internal account fields. In prepare, the wrapped request fills the
 * builder first, and then the internal field set is appended; results are read as Account.
 */
package com.syteza.apiv3.internal.impl.request.account;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.impl.request.SytezaRequestImpl;
import com.syteza.apiv3.client.impl.request.account.AccountQueryRequestImpl;
import com.syteza.apiv3.internal.domain.Account;
import com.syteza.apiv3.internal.domain.types.AccountFieldsInternal;
import com.syteza.apiv3.internal.impl.request.SytezaInternalRequestImpl;
import com.syteza.apiv3.internal.request.account.AccountQueryRequestInternal;

import java.util.Set;

public class AccountQueryRequestInternalImpl extends SytezaInternalRequestImpl<Account> implements AccountQueryRequestInternal {
    /**
     * Internal field selection; it stays null until withInternalFields is called and holds the
     * very set passed in, since no copy is made.
     */
    private Set<AccountFieldsInternal> fields;
    private AccountQueryRequestImpl impl;

    public AccountQueryRequestInternalImpl(SytezaClient client, AccountQueryRequestImpl impl) {
        super(client, Account.class);
        this.impl = impl;
    }

    @Override
    public AccountQueryRequestInternal withInternalFields(Set<AccountFieldsInternal> fields) {
        this.fields = fields;
        return this;
    }

    @Override
    protected void prepare(SytezaRequestImpl.HttpRequestBuilder builder) {
        impl.prepare(builder);
        builder.appendParamIfNotEmpty("fields", fields);
    }
}

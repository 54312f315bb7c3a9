/*
 * Builds a GET on the accounts entity with no id, parameters or body. The constructor hands the
 * client and Account.class to SytezaRequestImpl. prepare only sets the verb and URL on the builder
 * it receives.
 */
package com.syteza.apiv3.client.impl.request.account;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.SytezaException;
import com.syteza.apiv3.client.domain.Account;
import com.syteza.apiv3.client.impl.request.SytezaRequestImpl;
import com.syteza.apiv3.client.request.account.AccountQueryRequest;

/**
 * Sends GET accounts; the reply lists the accounts of the current user.
 */
public class AccountQueryRequestImpl extends SytezaRequestImpl<Account> implements AccountQueryRequest {

    public AccountQueryRequestImpl(SytezaClient sytezaClient) {
        super(sytezaClient, Account.class);
    }

    @Override
    public void prepare(HttpRequestBuilder builder) throws SytezaException {
        builder.GET().setUrl(Entity.accounts);
    }
}

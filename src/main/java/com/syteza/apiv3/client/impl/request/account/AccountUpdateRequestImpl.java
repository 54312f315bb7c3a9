/*
 * Targets one account for an update. The id kept from construction becomes the path segment after
 * the accounts entity. prepare sets only PUT and that URL, adding no parameters of its own.
 */
package com.syteza.apiv3.client.impl.request.account;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.SytezaException;
import com.syteza.apiv3.client.domain.Account;
import com.syteza.apiv3.client.domain.ids.IdOfAccount;
import com.syteza.apiv3.client.impl.request.SytezaRequestImpl;
import com.syteza.apiv3.client.request.account.AccountUpdateRequest;

/**
 * Sends PUT accounts/{id}.
 */
public class AccountUpdateRequestImpl extends SytezaRequestImpl<Account> implements AccountUpdateRequest {

    /**
     * Fixed at construction and read by prepare each time, so one instance always addresses the
     * same account.
     */
    private final IdOfAccount accountId;

    public AccountUpdateRequestImpl(SytezaClient sytezaClient, IdOfAccount accountId) {
        super(sytezaClient, Account.class);
        this.accountId = accountId;
    }

    @Override
    public void prepare(HttpRequestBuilder builder) throws SytezaException {
        builder.PUT().setUrl(Entity.accounts, accountId);
    }
}

package com.syteza.apiv3.client.request.account;

import com.syteza.apiv3.client.domain.Account;
import com.syteza.apiv3.client.request.SytezaRequest;

/**
 * Updates an account; the reply holds the account.
 */
public interface AccountUpdateRequest extends SytezaRequest<Account> {
}

package com.syteza.apiv3.client.request.account;

import com.syteza.apiv3.client.domain.Account;
import com.syteza.apiv3.client.request.SytezaRequest;

/**
 * Lists the accounts of the current user.
 */
public interface AccountQueryRequest extends SytezaRequest<Account> {
}

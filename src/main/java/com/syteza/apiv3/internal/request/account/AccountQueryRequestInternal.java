/*
 * Declares a query for Account results that, beyond the options of SytezaRequest, can be narrowed
 * to a set of internal account fields.
 */
package com.syteza.apiv3.internal.request.account;

import com.syteza.apiv3.client.request.SytezaRequest;
import com.syteza.apiv3.internal.domain.Account;
import com.syteza.apiv3.internal.domain.types.AccountFieldsInternal;

import java.util.Set;

public interface AccountQueryRequestInternal extends SytezaRequest<Account> {

    AccountQueryRequestInternal withInternalFields(Set<AccountFieldsInternal> fields);
}

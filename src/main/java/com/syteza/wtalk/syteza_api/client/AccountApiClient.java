/*
 * Fetches the signed-in user's accounts, and the workflows of one account, as immutable lists of
 * app-level structs. Each public method waits for a client future from BaseApiClient and wraps the
 * client in a compat query request. It passes that request future to BaseApiClient.executeRequest,
 * then maps the result entries through a converter function. Nothing is cached here, so every call
 * asks BaseApiClient for a client again.
 */
package com.syteza.wtalk.syteza_api.client;

import com.google.common.base.Function;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.SytezaResult;
import com.syteza.apiv3.client.domain.Account;
import com.syteza.apiv3.client.domain.Workflow;
import com.syteza.apiv3.client.domain.ids.IdOfAccount;
import com.syteza.apiv3.client.request.account.AccountQueryRequest;
import com.syteza.apiv3.client.request.workflow.WorkflowQueryRequest;
import com.syteza.wtalk.syteza_api.request.compat.AccountQueryRequestCompat;
import com.syteza.wtalk.syteza_api.request.compat.WorkflowQueryRequestCompat;
import com.syteza.wtalk.syteza_api.struct.SytezaAccount;
import com.syteza.wtalk.syteza_api.struct.SytezaWorkflow;

import java.util.ArrayList;
import java.util.List;

public class AccountApiClient {
    private final BaseApiClient baseApiClient;

    public AccountApiClient(BaseApiClient baseApiClient) {
        this.baseApiClient = baseApiClient;
    }

    /**
     * The request is built only once the client future resolves. The compat request type matters
     * when baseApiClient is a BaseApiClientCompat in compat mode, because that executor only runs
     * SytezaRequestCompat instances.
     */
    private ListenableFuture<AccountQueryRequest> getAccountRequest() {
        return Futures.transform(baseApiClient.getSytezaClient(),
                new Function<SytezaClient, AccountQueryRequest>() {
                    @Override
                    public AccountQueryRequest apply(SytezaClient sytezaInternal) {
                        return new AccountQueryRequestCompat(sytezaInternal);
                    }
                });
    }

    /**
     * accountId is captured as a final String and turned into an IdOfAccount only when the client
     * is ready.
     */
    private ListenableFuture<WorkflowQueryRequest> getWorkflowRequest(final String accountId) {
        return Futures.transform(baseApiClient.getSytezaClient(),
                new Function<SytezaClient, WorkflowQueryRequest>() {
                    @Override
                    public WorkflowQueryRequest apply(SytezaClient sytezaClient) {
                        return new WorkflowQueryRequestCompat(sytezaClient, new IdOfAccount(accountId));
                    }
                });
    }

    public ListenableFuture<List<SytezaAccount>> getMyAccounts() {
        return Futures.transform(baseApiClient.executeRequest(getAccountRequest()), new Function<SytezaResult<Account>, List<SytezaAccount>>() {
            @Override
            public List<SytezaAccount> apply(SytezaResult<Account> accountSytezaResult) {
                // Iterables.transform is lazy. ImmutableList.copyOf below runs the converter once
                // for each entry right away, so the returned list is fixed and is not converted
                // again on each iteration.
                Iterable<SytezaAccount> transformed = Iterables
                        .transform(accountSytezaResult.entries(), SytezaAccount.TO_SYTEZA_ACCOUNT);
                return ImmutableList.copyOf(transformed);
            }
        });
    }

    public ListenableFuture<List<SytezaWorkflow>> getWorkflowsForAccount(final String accountId) {
        return Futures.transform(baseApiClient.executeRequest(getWorkflowRequest(accountId)),
                new Function<SytezaResult<Workflow>, List<SytezaWorkflow>>() {
                    @Override
                    public List<SytezaWorkflow> apply(SytezaResult<Workflow> workflowSytezaResult) {
                        // A null result, which the compat executor returns after any failure,
                        // becomes an empty list here instead of throwing.
                        List<Workflow> entries = workflowSytezaResult != null ? workflowSytezaResult
                                .entries() : new ArrayList<Workflow>();
                        Iterable<SytezaWorkflow> transformRes = Iterables.transform(entries, SytezaWorkflow.TO_SYTEZA_WORKFLOW);
                        return ImmutableList.copyOf(transformRes);
                    }
                });
    }
}

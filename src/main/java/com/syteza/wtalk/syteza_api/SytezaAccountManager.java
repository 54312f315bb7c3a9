/*
 * Keeps the user's accounts and their workflows in local storage and refreshes them from the API
 * client. pullAccounts fetches and stores the accounts. pullAccountsWithWorkflows then fetches and
 * stores each account's workflows in parallel and resolves to the account list.
 * getMyActiveAccounts hands the stored list to its callback first and the refreshed list after it.
 * Observers and the lookup methods read storage only, and the three stores share the application's
 * RealmWrapper.
 */
package com.syteza.wtalk.syteza_api;

import com.google.common.base.Function;
import com.google.common.base.Functions;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.syteza.callengine.utils.GuiThreadExecutor;
import com.syteza.transport.utils.observable.AbstractObservable;
import com.syteza.wtalk.app.WTalkApplication;
import com.syteza.wtalk.storage.AccountStorage;
import com.syteza.wtalk.storage.CustomStatusStorage;
import com.syteza.wtalk.storage.RealmWrapper;
import com.syteza.wtalk.storage.WorkflowStorage;
import com.syteza.wtalk.syteza_api.client.SytezaApiClient;
import com.syteza.wtalk.syteza_api.struct.SytezaAccount;
import com.syteza.wtalk.syteza_api.struct.SytezaTaskCustomStatus;
import com.syteza.wtalk.syteza_api.struct.SytezaWorkflow;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import timber.log.Timber;

public class SytezaAccountManager extends AbstractObservable<List<SytezaAccount>> {

    private static final Logger log = LoggerFactory.getLogger(SytezaAccountManager.class);
    private final SytezaApiClient sytezaApiClient;
    private final AccountStorage accountStorage;
    private final WorkflowStorage workflowStorage;
    private final CustomStatusStorage customStatusStorage;

    /**
     * The application context must already be set up, because the shared RealmWrapper comes from
     * it.
     */
    public SytezaAccountManager(SytezaApiClient sytezaApiClient) {
        this.sytezaApiClient = sytezaApiClient;
        RealmWrapper realmWrapper = WTalkApplication.getWTalkContext().getRealmWrapper();
        accountStorage      = new AccountStorage(realmWrapper);
        workflowStorage     = new WorkflowStorage(realmWrapper);
        customStatusStorage = new CustomStatusStorage(realmWrapper);
    }

    /**
     * Deletes stored accounts only; stored workflows and custom statuses remain.
     */
    public ListenableFuture<Void> clear() {
        return accountStorage.deleteAll();
    }


    private ListenableFuture<List<SytezaAccount>> pullAccountsWithWorkflows() {
        return Futures.transformAsync(pullAccounts(), new AsyncFunction<List<SytezaAccount>, List<SytezaAccount>>() {
            @Override
            public ListenableFuture<List<SytezaAccount>> apply(final List<SytezaAccount> sytezaAccounts) {
               // allAsList starts one workflow fetch per account and fails as a whole if any one
               // fetch fails, which fails this future too. The workflow lists are dropped and the
               // result is the same account list. For example, three accounts give three fetches
               // and resolve to those three accounts, while no accounts resolve at once to the
               // empty list.
               return Futures.transform(Futures.allAsList(Iterables.transform(sytezaAccounts, getWorkflows)), Functions.constant(sytezaAccounts));
            }
        });
    }

    /**
     * Public so other code can reuse it; each application fetches and stores one account's
     * workflows.
     */
    public final Function<SytezaAccount, ListenableFuture<List<SytezaWorkflow>>> getWorkflows = new Function<SytezaAccount, ListenableFuture<List<SytezaWorkflow>>>() {
        @Override
        public ListenableFuture<List<SytezaWorkflow>> apply(final SytezaAccount sytezaAccount) {
            return pullAccountWorkflows(sytezaAccount.getId());
        }
    };

    private ListenableFuture<List<SytezaAccount>> pullAccounts() {
        return Futures.transform(sytezaApiClient.getMyAccounts(), new Function<List<SytezaAccount>, List<SytezaAccount>>() {
            @Override
            public List<SytezaAccount> apply(List<SytezaAccount> sytezaAccounts) {
                // Accounts are written to storage before the list moves on to the workflow step.
                log.info("got {} accounts", sytezaAccounts.size());
                accountStorage.addOrUpdate(sytezaAccounts);
                return sytezaAccounts;
            }
        });
    }

    private ListenableFuture<List<SytezaWorkflow>> pullAccountWorkflows(final String accountId) {
        return Futures.transform(sytezaApiClient.getWorkflowsForAccount(accountId), new Function<List<SytezaWorkflow>, List<SytezaWorkflow>>() {
            @Override
            public List<SytezaWorkflow> apply(List<SytezaWorkflow> sytezaWorkflows) {
                log.info("got {} workflows for account {}", sytezaWorkflows.size(), accountId);
                workflowStorage.addOrUpdate(sytezaWorkflows);
                return sytezaWorkflows;
            }
        });
    }

    /**
     * Reads local storage only; the Optional is absent for an account that is not yet stored.
     */
    public ListenableFuture<Optional<SytezaAccount>> getAccountInfo(final String accountId) {
        return accountStorage.find(accountId);
    }

    public ListenableFuture<Optional<SytezaTaskCustomStatus>> getCustomStatus(final String customStatusId) {
        return customStatusStorage.find(customStatusId);
    }

    @Override
    public void notifyObservers() {
        // Re-reads all stored accounts and sends an immutable copy to observers. A failed read is
        // only logged, and no observer hears of it.
        Futures.addCallback(accountStorage.readAll(), new FutureCallback<List<SytezaAccount>>() {
            @Override
            public void onSuccess(List<SytezaAccount> result) {
                notifyObservers(ImmutableList.copyOf(result));
            }

            @Override
            public void onFailure(Throwable t) {
                Timber.wtf(t, "failed to read local accounts data ");
            }
        });
    }

    // Delivers the locally stored accounts first, then refreshes them from the server
    // (falling back to the local copy on failure) and delivers them again.
    public void getMyActiveAccounts(final FutureCallback<? super List<SytezaAccount>> callback, GuiThreadExecutor guiThreadExecutor) {
        log.info("getting accounts");
        android.util.Log.w("develop", "getMyActiveAccounts - 1");
        // If this first read fails, the callback gets onFailure and no server refresh is tried.
        Futures.addCallback(accountStorage.readAll(), new FutureCallback<List<SytezaAccount>>() {
            @Override
            public void onSuccess(List<SytezaAccount> result) {
                android.util.Log.w("develop", "getMyActiveAccounts - 1");
                // On this path the callback's onSuccess runs twice: first with the stored data,
                // then with the refreshed or re-read list.
                callback.onSuccess(result);
                // catchingAsync turns any server or workflow failure into a fresh storage read. The
                // second delivery then fails only if that read fails too.
                Futures.addCallback(Futures.catchingAsync(pullAccountsWithWorkflows(), Throwable.class, new AsyncFunction<Throwable, List<SytezaAccount>>() {
                    @Override
                    public ListenableFuture<List<SytezaAccount>> apply(Throwable throwable) {
                        android.util.Log.w("develop", "getMyActiveAccounts - 1");
                        return accountStorage.readAll();
                    }
                }), callback, guiThreadExecutor);
            }

            @Override
            public void onFailure(Throwable t) {
                android.util.Log.w("develop", "getMyActiveAccounts - 1");
                callback.onFailure(t);
            }
        }, guiThreadExecutor);
    }

    /**
     * Same two-step delivery, but with no executor given. The callbacks therefore run directly, on
     * the thread that completes each future or on the caller's thread if the future is already
     * done.
     */
    public void getMyActiveAccounts(final FutureCallback<List<SytezaAccount>> callback) {
        log.info("getting accounts");
        android.util.Log.w("develop", "getMyActiveAccounts - 1");
        Futures.addCallback(accountStorage.readAll(), new FutureCallback<List<SytezaAccount>>() {
            @Override
            public void onSuccess(List<SytezaAccount> result) {
                android.util.Log.w("develop", "getMyActiveAccounts - 1");
                callback.onSuccess(result);
                Futures.addCallback(Futures.catchingAsync(pullAccountsWithWorkflows(), Throwable.class, new AsyncFunction<Throwable, List<SytezaAccount>>() {
                    @Override
                    public ListenableFuture<List<SytezaAccount>> apply(Throwable throwable) {
                        android.util.Log.w("develop", "getMyActiveAccounts - 1");
                        return accountStorage.readAll();
                    }
                }), callback);
            }

            @Override
            public void onFailure(Throwable t) {
                android.util.Log.w("develop", "getMyActiveAccounts - 1");
                callback.onFailure(t);
            }
        });
    }
}

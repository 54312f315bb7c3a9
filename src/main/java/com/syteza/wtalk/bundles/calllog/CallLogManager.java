/*
 * Reads the call log from local storage, merges in entries fetched from the server, and hands the
 * results to callers or observers. getMyCallLogs chains three futures: a local read delivered at
 * once, a server pull written to storage, and a second local read delivered to the same callback.
 * notifyObservers pushes an immutable snapshot of storage, and registerLog stores a single entry.
 */
package com.syteza.wtalk.bundles.calllog;

import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.syteza.transport.utils.observable.AbstractObservable;
import com.syteza.wtalk.app.WTalkApplication;
import com.syteza.wtalk.storage.CallLogStorage;
import com.syteza.wtalk.syteza_api.client.SytezaApiClientImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Executor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import timber.log.Timber;

/**
 * Observable over the stored call log. Local storage is the source delivered to callers; the Syteza
 * API client refreshes it.
 */
public class CallLogManager extends AbstractObservable<List<WtalkCallLog>> {
    private static final Logger log = LoggerFactory.getLogger(CallLogManager.class);
    private final SytezaApiClientImpl sytezaApiClient;
    private final CallLogStorage callLogStorage;

    public SytezaApiClientImpl getSytezaApiClient() {
        return sytezaApiClient;
    }

    public CallLogManager(SytezaApiClientImpl sytezaApiClient) {
        this.sytezaApiClient = sytezaApiClient;
        callLogStorage = new CallLogStorage(WTalkApplication.getWTalkContext().getRealmWrapper());
    }

    public ListenableFuture<Void> clear() {
        return callLogStorage.deleteAll();
    }

    /**
     * Every callback stage runs on the given executor, and the caller's onSuccess can fire twice.
     * A failed first read reaches the caller's onFailure and stops the chain. A failed server pull
     * ends the chain silently after the first delivery.
     */
    public void getMyCallLogs(final FutureCallback<List<WtalkCallLog>> futureCallback, final Executor executor) {
        Futures.addCallback(getLocalCalls(), new FutureCallback<List<WtalkCallLog>>() {
            @Override
            public void onSuccess(List<WtalkCallLog> callLogs) {
                // deliver local data first, then refresh from the server and deliver again
                futureCallback.onSuccess(callLogs);
                // The list just delivered is passed to pullAllCalls together with the fetched
                // entries.
                final List<WtalkCallLog> localCopy = callLogs;
                Futures.addCallback(pullAllCalls(localCopy), new FutureCallback<List<WtalkCallLog>>() {
                    @Override
                    public void onSuccess(List<WtalkCallLog> result) {
                        // Re-reads storage instead of passing on the server list, so the second
                        // delivery comes from storage in the same form as the first.
                        Futures.addCallback(getLocalCalls(), futureCallback, executor);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // remote failure is ignored; local data was already delivered
                    }
                }, executor);
            }

            @Override
            public void onFailure(Throwable t) {
                futureCallback.onFailure(t);
            }
        }, executor);
    }

    /**
     * Fetched entries go to storage together with the local list, and the future then completes
     * with the server list unchanged; a failed fetch fails the returned future.
     */
    public ListenableFuture<List<WtalkCallLog>> pullAllCalls(final List<WtalkCallLog> localCopy) {
        return Futures.transform(sytezaApiClient.getCallLogs(), new Function<List<WtalkCallLog>, List<WtalkCallLog>>() {
            @Override
            public List<WtalkCallLog> apply(List<WtalkCallLog> input) {
                callLogStorage.insertOrIgnore(input, localCopy);
                log.info("got " + input.size() + " contacts");
                return input;
            }
        });
    }

    private ListenableFuture<Optional<WtalkCallLog>> findContact(String id) {
        return callLogStorage.find(id);
    }

    @Override
    public void notifyObservers() {
        // Observers receive an immutable copy of the stored collection; a failed read is only
        // logged and no observer is notified.
        Futures.addCallback(callLogStorage.readAll(), new FutureCallback<Collection<WtalkCallLog>>() {
            @Override
            public void onSuccess(Collection<WtalkCallLog> result) {
                notifyObservers(ImmutableList.copyOf(result));
            }

            @Override
            public void onFailure(Throwable t) {
                Timber.wtf(t, "failed to load contacts");
            }
        });
    }

    public ListenableFuture<List<WtalkCallLog>> getLocalCalls() {
        return callLogStorage.readAll();
    }

    public Collection<WtalkCallLog> getLocalCallsSync() {
        return callLogStorage.readAllSync();
    }

    /**
     * Wraps the single entry in a list because addOrUpdate takes a list.
     */
    public void registerLog(WtalkCallLog call) {
        ArrayList<WtalkCallLog> list = new ArrayList<>();
        list.add(call);
        callLogStorage.addOrUpdate(list);
    }
}

/*
 * Keeps contacts and the user's own identity in local ContactStorage, and fetches missing or fresh
 * entries through SytezaApiClientImpl. Reads go to storage first. getMySelf and tryFindContact
 * fall back to the server only when nothing is stored, and getMySelf also refreshes a stored
 * identity in the background. identifyParticipants resolves call participants through
 * tryFindContact and writes names and avatars onto them. Observers receive the full stored list
 * each time notifyObservers is called.
 */
package com.syteza.wtalk.syteza_api;

import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.syteza.callengine.peers.Participant;
import com.syteza.transport.utils.observable.AbstractObservable;
import com.syteza.wtalk.app.WTalkApplication;
import com.syteza.wtalk.storage.ContactStorage;
import com.syteza.wtalk.syteza_api.client.SytezaApiClientImpl;
import com.syteza.wtalk.syteza_api.struct.SytezaContact;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Executor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import lombok.Getter;
import timber.log.Timber;

public class SytezaContactsManager extends AbstractObservable<List<SytezaContact>> {

    @Getter
    private final SytezaApiClientImpl sytezaApiClient;

    private final static Logger log = LoggerFactory.getLogger(SytezaContactsManager.class);

    private final ContactStorage contactStorage;

    /**
     * Storage is built from the application-wide Realm wrapper, so WTalkApplication must already
     * hold its context when this constructor runs.
     */
    public SytezaContactsManager(SytezaApiClientImpl sytezaApiClient) {
        this.sytezaApiClient = sytezaApiClient;
        this.contactStorage = new ContactStorage(WTalkApplication.getWTalkContext()
                .getRealmWrapper());
    }

    public ListenableFuture<Void> clear() {
        return contactStorage.deleteAll();
    }

    /**
     * Answers from storage when an identity is stored, so the caller does not wait on the network.
     * Otherwise it waits for the server copy from pullMySelf, which is stored before it is
     * returned.
     */
    public ListenableFuture<SytezaContact> getMySelf() {
        return Futures.transformAsync(contactStorage.findSelf(),
                new AsyncFunction<Optional<SytezaContact>, SytezaContact>() {
            @Override
            public ListenableFuture<SytezaContact> apply(Optional<SytezaContact> localResult) {
                if (localResult.isPresent()) {
                    log.info("local identity is found");
                    // refresh the stored identity in the background
                    pullMySelf();
                    return Futures.immediateFuture(localResult.get());
                } else {
                    return pullMySelf();
                }
            }
        });
    }

    /**
     * Fetches the own contact from the server and writes it to storage before handing it on, so
     * the next getMySelf finds it locally.
     */
    private ListenableFuture<SytezaContact> pullMySelf() {
        return Futures.transform(sytezaApiClient.getSelf(), new Function<SytezaContact, SytezaContact>() {
            @Override
            public SytezaContact apply(SytezaContact contact) {
                contactStorage.addOrUpdate(ImmutableList.of(contact));
                log.info("local identity saved");
                return contact;
            }
        });
    }

    public ListenableFuture<List<SytezaContact>> getMyContacts() {
        log.info("getting contacts");
        return contactStorage.readAll();
    }

    /**
     * Looks up every participant in parallel by its ID and updates the matching ones in place.
     * Participants with no contact come back unchanged, and the output keeps the input order.
     * Because allAsList is used, one failed lookup fails the whole list.
     */
    public ListenableFuture<List<Participant>> identifyParticipants(Iterable<Participant> participants) {
        return Futures.allAsList(Iterables.transform(participants,
                new Function<Participant, ListenableFuture<? extends Participant>>() {
            @Override
            public ListenableFuture<? extends Participant> apply(final Participant participant) {
                return Futures.transform(tryFindContact(participant.getID().getId()), new Function<Optional<SytezaContact>, Participant>() {
                    @Override
                    public Participant apply(Optional<SytezaContact> result) {
                        // asSet holds zero or one element, so this loop body runs only when a
                        // contact was found.
                        for (SytezaContact contact : result.asSet()) {
                            participant.updateContact(contact.getDisplayName(), contact.getAvatarUrl());
                        }
                        return participant;
                    }
                });
            }
        }));
    }

    /**
     * Results line up with ids by position, with absent entries included; any failed lookup fails
     * the combined future.
     */
    public ListenableFuture<List<Optional<SytezaContact>>> tryFindContacts(List<String> ids) {
        return Futures.allAsList(Iterables.transform(ids,
                new Function<String, ListenableFuture<? extends Optional<SytezaContact>>>() {
            @Override
            public ListenableFuture<? extends Optional<SytezaContact>> apply(String s) {
                return tryFindContact(s);
            }
        }));
    }

    /**
     * Ids must be exactly eight upper-case letters or digits. "AB12CD34" is looked up, while
     * "ab12cd34" or a nine-character id yields absent at once without touching storage or the
     * server.
     */
    public ListenableFuture<Optional<SytezaContact>> tryFindContact(final String id) {
        ListenableFuture<Optional<SytezaContact>> result;
        if (!id.matches("^[A-Z0-9]{8}$")) {
            log.warn(id + " doesn't look like syteza id");
            result = Futures.immediateFuture(Optional.<SytezaContact>absent());
        } else {
            result = Futures.transformAsync(findContact(id),
                    new AsyncFunction<Optional<SytezaContact>, Optional<SytezaContact>>() {
                @Override
                public ListenableFuture<Optional<SytezaContact>> apply(Optional<SytezaContact> localContact) {
                    ListenableFuture<Optional<SytezaContact>> result;
                    if (localContact.isPresent()) {
                        log.info("contact " + id + " is found locally");
                        result = Futures.immediateFuture(localContact);
                    } else {
                        log.info("contact " + id + " is not found locally send new request");
                        result = getContact(id);
                    }
                    return result;
                }
            });
        }
        return result;
    }

    /**
     * Requests contacts with an empty id set and stores whatever list the server returns before
     * passing it on.
     */
    private ListenableFuture<List<SytezaContact>> pullAllContacts() {
        return Futures.transform(sytezaApiClient.getContacts(ImmutableSet.<String>of()),
                new Function<List<SytezaContact>, List<SytezaContact>>() {
            @Override
            public List<SytezaContact> apply(List<SytezaContact> input) {
                contactStorage.addOrUpdate(input);
                log.info("got " + input.size() + " contacts");
                return input;
            }
        });
    }

    private ListenableFuture<Optional<SytezaContact>> getContact(final String id) {
        return Futures.transform(sytezaApiClient.getContacts(ImmutableSet.of(id)),
                new Function<List<SytezaContact>, Optional<SytezaContact>>() {
            @Override
            public Optional<SytezaContact> apply(List<SytezaContact> input) {
                // An empty server reply becomes absent rather than an error, so callers such as
                // tryFindContact treat it like an unknown id.
                return Optional.fromNullable(Iterables.getFirst(input, null));
            }
        });
    }

    private ListenableFuture<Optional<SytezaContact>> findContact(String id) {
        return contactStorage.find(id);
    }

    /**
     * Reads the stored contacts asynchronously and passes an immutable copy of them to observers.
     * If the read fails, observers are not notified for this call.
     */
    @Override
    public void notifyObservers() {
        Futures.addCallback(contactStorage.readAll(), new FutureCallback<Collection<SytezaContact>>() {
            @Override
            public void onSuccess(Collection<SytezaContact> result) {
                notifyObservers(ImmutableList.copyOf(result));
            }

            @Override
            public void onFailure(Throwable t) {
                Timber.wtf(t, "failed to load contacts, {}");
            }
        });
    }

    /**
     * The callback can run twice: once with the stored list and once with the server list after it
     * has been stored. The two can arrive in either order, and each failure is reported to the
     * callback separately.
     */
    public void getMyContacts(final FutureCallback<List<SytezaContact>> futureCallback, final Executor executor) {
        Futures.addCallback(getMyContacts(), futureCallback, executor);
        Futures.addCallback(pullAllContacts(), futureCallback, executor);
    }

}

/*
 * Contacts are fetched by building queries on the resolved SytezaClient and running them through
 * BaseApiClient.executeRequest. getSelf uses a public ContactQueryRequestCompat narrowed with
 * meOnly and maps one Contact. getContacts and getContactsForTasks instead cast that compat
 * request to ContactQueryRequestImpl and wrap it in ContactQueryInternalRequestCompat, which asks
 * for the internal uid field. Those two return internal contacts, which
 * SytezaContact.TO_SYTEZA_CONTACT turns into an immutable list. Every request is built inside a
 * transform of the SytezaClient future, so nothing is sent before the client resolves.
 */
package com.syteza.wtalk.syteza_api.client;

import com.google.common.base.Function;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.SytezaResult;
import com.syteza.apiv3.client.domain.Contact;
import com.syteza.apiv3.client.domain.ids.IdOfContact;
import com.syteza.apiv3.client.domain.ids.IdOfTask;
import com.syteza.apiv3.client.impl.request.contact.ContactQueryRequestImpl;
import com.syteza.apiv3.client.request.contact.ContactQueryRequest;
import com.syteza.apiv3.internal.domain.types.ContactFieldsInternal;
import com.syteza.apiv3.internal.request.contact.ContactQueryRequestInternal;
import com.syteza.transport.utils.Reaction;
import com.syteza.wtalk.syteza_api.request.compat.ContactQueryInternalRequestCompat;
import com.syteza.wtalk.syteza_api.request.compat.ContactQueryRequestCompat;
import com.syteza.wtalk.syteza_api.struct.SytezaContact;

import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ContactApiClient {
    private static final Logger log = LoggerFactory.getLogger(ContactApiClient.class);

    /**
     * Shared source of the SytezaClient future and of request execution for every method here.
     */
    private final BaseApiClient baseApiClient;

    public ContactApiClient(BaseApiClient baseApiClient) {
        this.baseApiClient = baseApiClient;
    }

    /**
     * Like getContacts, but also limited to the given task ids. The uid internal field is
     * requested so SytezaContact can be built from the internal contact type.
     */
    private ListenableFuture<ContactQueryRequestInternal> getContactsInternalRequest(final Set<String> ids, final Set<String> tasks) {
        return Futures.transform(baseApiClient.getSytezaClient(), new Function<SytezaClient, ContactQueryRequestInternal>() {
            @Override
            public ContactQueryRequestInternal apply(SytezaClient sytezaClient) {
                // The cast relies on createContactRequest returning an object that is also a
                // ContactQueryRequestImpl; if it were not, the ClassCastException thrown inside
                // the transform would fail the returned future.
                ContactQueryRequestImpl contactQueryRequest = (ContactQueryRequestImpl) ContactApiClient.this.createContactRequest(sytezaClient, ids);
                return new ContactQueryInternalRequestCompat(sytezaClient, contactQueryRequest)
                        .withInternalFields(ImmutableSet.of(ContactFieldsInternal.uid))
                        .inTasks(ImmutableSet.copyOf(Iterables.transform(tasks, new Function<String, IdOfTask>() {
                            @Override
                            public IdOfTask apply(String input) {
                                return new IdOfTask(input);
                            }
                        })));
            }
        });
    }

    private ContactQueryRequest createContactRequest(SytezaClient syteza, final Set<String> ids) {
        // An empty ids set means no byIds filter at all, so the query is left unnarrowed rather
        // than matching nothing. For example, {} gives a plain ContactQueryRequestCompat, while
        // {"a","b"} gives one filtered by two IdOfContact values.
        return ids.isEmpty() ? new ContactQueryRequestCompat(syteza) :
                new ContactQueryRequestCompat(syteza).byIds(
                        ImmutableSet.copyOf(Iterables.transform(ids, new Function<String, IdOfContact>() {
                    @Override
                    public IdOfContact apply(String input) {
                        return new IdOfContact(input);
                    }
                })));
    }

    private ListenableFuture<ContactQueryRequest> getSelfRequest() {
        return Futures.transform(baseApiClient.getSytezaClient(), new Function<SytezaClient, ContactQueryRequest>() {
            @Override
            public ContactQueryRequest apply(SytezaClient syteza) {
                // meOnly narrows the query to the calling user's own contact, which getSelf then
                // reads as a single entry.
                return new ContactQueryRequestCompat(syteza).meOnly();
            }
        });
    }

    /**
     * An empty result goes to Reaction.stub; otherwise the single entry is read with onlyEntry.
     */
    public ListenableFuture<SytezaContact> getSelf() {
        return Futures.transform(baseApiClient.executeRequest(getSelfRequest()), new Function<SytezaResult<Contact>, SytezaContact>() {
            @Override
            public SytezaContact apply(SytezaResult<Contact> input) {
                return input.isEmpty() ? Reaction.<SytezaContact>stub("missed self data") : SytezaContact.of(input.onlyEntry());
            }
        });
    }


    public ListenableFuture<List<SytezaContact>> getContacts(final Set<String> ids) {
        // Builds the same request as getContactsInternalRequest without the task filter, inline
        // instead of through that helper.
        ListenableFuture<ContactQueryRequestInternal> request = Futures.transform(baseApiClient.getSytezaClient(), new Function<SytezaClient, ContactQueryRequestInternal>() {
            @Override
            public ContactQueryRequestInternal apply(SytezaClient sytezaClient) {
                ContactQueryRequestImpl contactQueryRequest = (ContactQueryRequestImpl) ContactApiClient.this.createContactRequest(sytezaClient, ids);
                return new ContactQueryInternalRequestCompat(sytezaClient, contactQueryRequest).withInternalFields(ImmutableSet.of(ContactFieldsInternal.uid));
            }
        });
        final Function<SytezaResult<com.syteza.apiv3.internal.domain.Contact>, List<SytezaContact>> function = new Function<SytezaResult<com.syteza.apiv3.internal.domain.Contact>, List<SytezaContact>>() {
            @Override
            public List<SytezaContact> apply(SytezaResult<com.syteza.apiv3.internal.domain.Contact> input) {
                // Logs the requested count next to the returned count, so 5 ids with 3 contacts
                // back shows as "ids: 5 contacts: 3". With an empty ids set the first number is 0
                // even though the query is unfiltered.
                log.info("ids: {} contacts: {}", ids.size(), input.entries().size());
                // ImmutableList.copyOf forces the lazy transform now, so each contact is converted
                // once inside the callback and the caller gets a fixed list.
                return ImmutableList.copyOf(Iterables.transform(input.entries(), SytezaContact.TO_SYTEZA_CONTACT));
            }
        };
        return Futures.transform(baseApiClient.executeRequest(request), function);
    }

    /**
     * ids keeps the getContacts meaning, where an empty set leaves the query unfiltered by id, and
     * tasks adds the restriction to those task ids.
     */
    public ListenableFuture<List<SytezaContact>> getContactsForTasks(final Set<String> ids, final Set<String> tasks) {
        return Futures.transform(baseApiClient.executeRequest(getContactsInternalRequest(ids, tasks)), new Function<SytezaResult<com.syteza.apiv3.internal.domain.Contact>, List<SytezaContact>>() {
            @Override
            public List<SytezaContact> apply(SytezaResult<com.syteza.apiv3.internal.domain.Contact> input) {
                log.info("ids: {} contacts: {}", ids.size(), input.entries().size());
                return ImmutableList.copyOf(Iterables.transform(input.entries(), SytezaContact.TO_SYTEZA_CONTACT));
            }
        });
    }
}

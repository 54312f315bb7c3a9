/*
 * Stores SytezaChatMessage rows keyed by "id" and adds a query for every message that belongs to
 * one channel.
 */
package com.syteza.wtalk.storage;

import com.google.common.util.concurrent.ListenableFuture;
import com.syteza.wtalk.syteza_api.struct.SytezaChatMessage;

import io.realm.Realm;

import java.util.List;
import java.util.concurrent.Callable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MessagesStorage extends AbstractStorage<SytezaChatMessage> {

    private static final Logger log = LoggerFactory.getLogger(MessagesStorage.class);

    public MessagesStorage(final RealmWrapper realmWrapper) {
        super(realmWrapper, "id", SytezaChatMessage.class);
    }

    /**
     * Executes on the wrapper's executor and matches channelId case-sensitively, unlike the
     * wrapper's case-insensitive key lookups. It returns detached copies; an unknown channel
     * yields an empty list.
     */
    public ListenableFuture<List<SytezaChatMessage>> getMessagesForChannel(final String channelId) {
        return getRealmWrapper().<List<SytezaChatMessage>>query(new Callable<List<SytezaChatMessage>>() {
            @Override
            public List<SytezaChatMessage> call() {
                final Realm realmInstance = getRealmWrapper().getRealm();
                return realmInstance.copyFromRealm(realmInstance.where(getKlas()).equalTo("channelId", channelId).findAll());
            }
       });
    }

}

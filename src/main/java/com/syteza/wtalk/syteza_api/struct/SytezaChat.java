/*
 * Binds one chat channel to the server API and to local message storage, and publishes the
 * channel's stored messages to observers. Each network call (pull, create, update, delete) runs
 * through a Guava transform that hands the result to storage and then returns it unchanged to the
 * caller. When storage finishes, notifyObservers rereads every message of the channel from storage
 * and passes that list on, so observers receive stored state rather than raw server responses.
 * Storage failures are only logged and do not fail the futures returned to callers.
 */
package com.syteza.wtalk.syteza_api.struct;

import com.google.common.base.Function;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.syteza.callengine.utils.Utils;
import com.syteza.transport.utils.observable.AbstractObservable;
import com.syteza.transport.utils.observable.Observer;
import com.syteza.wtalk.app.WTalkApplication;
import com.syteza.wtalk.storage.MessagesStorage;
import com.syteza.wtalk.storage.RealmWrapper;
import com.syteza.wtalk.syteza_api.client.SytezaApiClient;
import com.syteza.wtalk.syteza_api.client.SytezaApiClientImpl;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import timber.log.Timber;

public class SytezaChat extends AbstractObservable<List<SytezaChatMessage>> {
    private static final Logger log = LoggerFactory.getLogger(SytezaChat.class);

    @lombok.Getter
    private final SytezaChatChannel channel;

    private final SytezaApiClient sytezaApiClient;

    private final MessagesStorage messagesStorage;

    /**
     * These function objects hold no state of their own beyond the enclosing chat, so one instance
     * of each is shared by all calls.
     */
    private final SaveAndReturn saveAndReturn = new SaveAndReturn();

    private final SaveOneAndReturn saveOneAndReturn = new SaveOneAndReturn();

    private final DeleteAndReturn deleteAndReturn = new DeleteAndReturn();

    public SytezaChat(SytezaApiClientImpl sytezaApiClient, SytezaChatChannel channel) {
        this.channel = channel;
        this.sytezaApiClient = sytezaApiClient;

        RealmWrapper realmWrapper =
                WTalkApplication.getWTalkContext().getRealmWrapper();
        this.messagesStorage = new MessagesStorage(realmWrapper);
    }

    @Override
    public boolean addListener(Observer<? super List<SytezaChatMessage>> listener) {
        // The notify runs regardless of whether super.addListener returned true, so a newly added
        // listener gets the current stored messages without waiting for the next change.
        boolean result = super.addListener(listener);
        notifyObservers();
        return result;
    }

    public ListenableFuture<List<SytezaChatMessage>> pullMessages() {
        // The returned future completes as soon as saveData has started the asynchronous save, so
        // it can finish before storage holds the messages; observers see them only once the save
        // succeeds.
        return Futures.transform(sytezaApiClient.getMessagesFromChannel(channel.getId()), saveAndReturn);
    }

    public ListenableFuture<SytezaChatMessage> createNewTextMessage(String text) {
        Content content = Content.fromText(text);
        // The text is wrapped as a single text Content; the server's reply message is stored and
        // returned to the caller.
        return Futures.transform(sytezaApiClient.createNewMessage(channel.getId(), ImmutableList.of(content)),
                saveOneAndReturn);
    }

    public ListenableFuture<SytezaChatMessage> updateMessage(String messageId, String updatedContent) {
        Content content = Content.fromText(updatedContent);

        // The message is addressed by id alone, and its content is replaced by one text Content
        // built from the new string.
        return Futures.transform(sytezaApiClient.updateMessage(messageId, ImmutableList.of(content)),
                saveOneAndReturn);
    }

    public ListenableFuture<Void> deleteMessage(String messageId) {
        // The server returns the deleted message, which DeleteAndReturn removes from storage by
        // id; the caller only receives Utils.VOID.
        return Futures.transform(sytezaApiClient.deleteMessage(messageId), deleteAndReturn);
    }

    private class SaveAndReturn implements Function<List<SytezaChatMessage>, List<SytezaChatMessage>> {

        @Override
        public List<SytezaChatMessage> apply(List<SytezaChatMessage> sytezaChatMessages) {
            saveData(sytezaChatMessages);
            return sytezaChatMessages;
        }
    }

    private class SaveOneAndReturn implements Function<SytezaChatMessage, SytezaChatMessage> {
        @Override
        public SytezaChatMessage apply(SytezaChatMessage sytezaChatMessage) {
            // ImmutableList.of rejects null, so a null message from the server throws here and the
            // future returned to the caller fails.
            saveData(ImmutableList.of(sytezaChatMessage));
            return sytezaChatMessage;
        }
    }

    private class DeleteAndReturn implements Function<SytezaChatMessage, Void> {

        @Override
        public Void apply(SytezaChatMessage sytezaChatMessage) {
            removeData(ImmutableList.of(sytezaChatMessage));
            return Utils.VOID;
        }
    }

    /**
     * Observers get a fresh read of the whole channel once addOrUpdate succeeds.
     */
    private void saveData(List<SytezaChatMessage> messages) {
        Futures.addCallback(messagesStorage.addOrUpdate(messages), new FutureCallback<List<SytezaChatMessage>>() {
            @Override
            public void onSuccess(List<SytezaChatMessage> sytezaChatMessages) {
                log.debug("messages were saved");
                notifyObservers();
            }

            @Override
            public void onFailure(Throwable t) {
                // On failure observers are not notified, so they keep the previous list even
                // though the caller's future has already succeeded.
                Timber.wtf(t, "failed to save messages");
            }
        });
    }

    private void removeData(List<SytezaChatMessage> messagesToRemove) {
        // Storage deletes by id, so the messages are mapped through GET_ID and copied into a list
        // before the call.
        Futures.addCallback(messagesStorage.delete(ImmutableList.copyOf(Iterables.transform(messagesToRemove,
                SytezaChatMessage.GET_ID))), new FutureCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                log.debug("successful deletion");
                notifyObservers();
            }

            @Override
            public void onFailure(Throwable throwable) {
                log.debug("failed to remove data ", throwable);
            }
        });
    }

    @Override
    public void notifyObservers() {
        // This no-argument form never uses a passed list; it always reloads the whole channel by
        // id and hands the result to the superclass's list-taking notifyObservers.
        Futures.addCallback(messagesStorage.getMessagesForChannel(channel.getId()), new FutureCallback<List<SytezaChatMessage>>() {
            @Override
            public void onSuccess(List<SytezaChatMessage> sytezaChatMessages) {
                SytezaChat.this.notifyObservers(sytezaChatMessages);
            }

            @Override
            public void onFailure(Throwable t) {
                Timber.wtf(t, "failed to get stored messages");
            }
        });
    }
}

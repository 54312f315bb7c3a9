/*
 * Manages chat channels between local storage and the API client. getChannels returns the stored
 * channels and fetches the remote ones in the background. saveData turns API channels into local
 * ones by looking up member contacts, then stores them and notifies observers. The lookups by id,
 * type and opponent all filter that stored list, so each of them also starts a remote fetch.
 * Creating or updating a channel goes to the server first and then through the same save step, and
 * a stored self contact is needed to read or create channels.
 */
package com.syteza.wtalk.syteza_api;

import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.base.Predicates;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.syteza.apiv3.internal.domain.ChatChannel;
import com.syteza.apiv3.internal.domain.types.ChatChannelType;
import com.syteza.transport.utils.Reaction;
import com.syteza.transport.utils.observable.AbstractObservable;
import com.syteza.transport.utils.observable.Observer;
import com.syteza.wtalk.app.WTalkApplication;
import com.syteza.wtalk.storage.ChannelStorage;
import com.syteza.wtalk.storage.ContactStorage;
import com.syteza.wtalk.storage.RealmWrapper;
import com.syteza.wtalk.syteza_api.client.SytezaApiClientImpl;
import com.syteza.wtalk.syteza_api.struct.SytezaChatChannel;
import com.syteza.wtalk.syteza_api.struct.SytezaContact;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import timber.log.Timber;

public class SytezaChannelManager  extends AbstractObservable<List<SytezaChatChannel>> {

    private static final Logger log = LoggerFactory.getLogger(SytezaChannelManager.class);
    private final SytezaApiClientImpl sytezaApiClient;
    private final ChannelStorage channelStorage;
    private final ContactStorage contactStorage;

    /**
     * Channel and contact storage share the application's RealmWrapper, so the application context
     * must exist first.
     */
    public SytezaChannelManager(SytezaApiClientImpl sytezaApiClient) {
        this.sytezaApiClient = sytezaApiClient;
        RealmWrapper realmWrapper = WTalkApplication.getWTalkContext().getRealmWrapper();
        channelStorage = new ChannelStorage(realmWrapper);
        contactStorage = new ContactStorage(realmWrapper);
    }

    /**
     * Pushes the stored channels right after registering, so a new listener does not have to wait
     * for the next change.
     */
    @Override
    public boolean addListener(Observer<? super List<SytezaChatChannel>> observer) {
        boolean result = super.addListener(observer);
        notifyObservers();
        return result;
    }

    /**
     * All lookups depend on a stored self contact; without one, the value comes from
     * Reaction.stub.
     */
    private ListenableFuture<SytezaContact> getSelf() {
        return Futures.transform(contactStorage.findSelf(), new Function<Optional<SytezaContact>, SytezaContact>() {
            @Override
            public SytezaContact apply(Optional<SytezaContact> input) {
                return input.isPresent() ? input.get() : (SytezaContact) Reaction.stub("no self contact found");
            }
        });
    }

    /**
     * Deletes stored channels only; contacts remain.
     */
    public ListenableFuture<Void> clear() {
        return channelStorage.deleteAll();
    }

    /**
     * Resolves the self contact from storage, then delegates. A missing self contact reaches the
     * stub in getSelf before anything is fetched.
     */
    public ListenableFuture<List<SytezaChatChannel>> getChannels() {
        return Futures.transformAsync(getSelf(), new AsyncFunction<SytezaContact, List<SytezaChatChannel>>() {
            @Override
            public ListenableFuture<List<SytezaChatChannel>> apply(SytezaContact input) {
                return getChannels(input);
            }
        });
    }

    // Returns the locally stored channels; the remote refresh is saved in the background.
    public ListenableFuture<List<SytezaChatChannel>> getChannels(SytezaContact selfSytezaContact) {
        log.info("getting channels");
        // The remote fetch and the storage read run side by side, so the returned list may lack
        // this refresh. The refreshed data reaches observers through saveData instead, and a
        // failed fetch is only logged.
        Futures.addCallback(sytezaApiClient.getChannels(selfSytezaContact.getId()), new FutureCallback<List<ChatChannel>>() {
            @Override
            public void onSuccess(List<ChatChannel> channels) {
                log.info("got remote channels data");
                saveData(channels);
            }

            @Override
            public void onFailure(Throwable t) {
                Timber.wtf(t, "failed to receive channels data {}");
            }
        });
        return channelStorage.readAll();
    }

    /**
     * Linear scan of the stored list by id; the result is absent if no stored channel matches.
     */
    public ListenableFuture<Optional<SytezaChatChannel>> getChannelById(final String channelId) {
        return Futures.transform(getChannels(), new Function<List<SytezaChatChannel>, Optional<SytezaChatChannel>>() {
            @Override
            public Optional<SytezaChatChannel> apply(List<SytezaChatChannel> input) {
                return Iterables.tryFind(input, Predicates.compose(Predicates.equalTo(channelId), SytezaChatChannel.GET_ID));
            }
        });
    }

    /**
     * Compares the channel type as a string, such as ChatChannelType.OneOnOne.name() from the
     * opponent lookup. The result is an immutable copy.
     */
    public ListenableFuture<List<SytezaChatChannel>> getChannelsOfType(final String channelType) {
        return Futures.transform(getChannels(), new Function<List<SytezaChatChannel>, List<SytezaChatChannel>>() {
            @Override
            public List<SytezaChatChannel> apply(List<SytezaChatChannel> input) {
                return ImmutableList.copyOf(Iterables.filter(input, Predicates.compose(Predicates.equalTo(channelType), SytezaChatChannel.GET_TYPE)));
            }
        });
    }

    /**
     * Matches on the first opponent of each one-on-one channel. A channel with no opponents goes
     * to Reaction.stub.
     */
    public ListenableFuture<Optional<SytezaChatChannel>> getOneToOneChannelByOpponent(final String opponentId) {
        return Futures.transform(getChannelsOfType(ChatChannelType.OneOnOne.name()), new Function<List<SytezaChatChannel>, Optional<SytezaChatChannel>>() {
            @Override
            public Optional<SytezaChatChannel> apply(List<SytezaChatChannel> channels) {
                // tryFind returns the first match in stored order, so if two one-on-one channels
                // share an opponent, only the first is found.
                return Iterables.tryFind(channels, Predicates.compose(Predicates.equalTo(opponentId), new Function<SytezaChatChannel, String>() {
                    @Override
                    public String apply(SytezaChatChannel input) {
                        List<SytezaContact> opponents = input.getOpponents();
                        return opponents.isEmpty() ? (String) Reaction.stub("no opponent defined for chat " + input.getId()) : opponents.get(0).getId();
                    }
                }));
            }
        });
    }

    /**
     * Looks among the stored channels for a one-on-one channel with the opponent and returns it.
     * If none is found, it creates one on the server with self and the opponent as members.
     */
    public ListenableFuture<SytezaChatChannel> getOrCreateOneToOneChannel(final SytezaContact opponent) {
        return Futures.transformAsync(getOneToOneChannelByOpponent(opponent.getId()), new AsyncFunction<Optional<SytezaChatChannel>, SytezaChatChannel>() {
            @Override
            public ListenableFuture<SytezaChatChannel> apply(Optional<SytezaChatChannel> input) {
                ListenableFuture<SytezaChatChannel> future;
                if (input.isPresent()) {
                    log.info("chat with {} already exists", opponent.getDisplayName());
                    future = Futures.immediateFuture(input.get());
                } else {
                    log.info("chat with {} was not found. Create new one", opponent.getDisplayName());
                    // Self is read from storage again to build the member set.
                    future = Futures.transformAsync(getSelf(), new AsyncFunction<SytezaContact, SytezaChatChannel>() {
                        @Override
                        public ListenableFuture<SytezaChatChannel> apply(SytezaContact input) {
                            ListenableFuture<SytezaChatChannel> future;
                            // Relies on SytezaContact.equals to detect the self case; no channel is
                            // created then.
                            if (input.equals(opponent)) {
                                future = (ListenableFuture<SytezaChatChannel>) Reaction.stub("don't try to create chat with self");
                            } else {
                                // The members are self and the opponent, the title is the
                                // opponent's display name, and the account is the opponent's
                                // account.
                                Set<SytezaContact> members = ImmutableSet.of(input, opponent);
                                future = createChannel(
                                        opponent.getAccountId(),
                                        opponent.getDisplayName(),
                                        ChatChannelType.OneOnOne,
                                        ImmutableSet.copyOf(Iterables.transform(members, SytezaContact.GET_ID))
                                );
                            }
                            return future;
                        }
                    });
                }
                return future;
            }
        });
    }

    /**
     * Once the server returns the channel, saveData stores it and notifies observers without being
     * waited on. The result is built separately from the same ChatChannel and the stored contacts.
     */
    public ListenableFuture<SytezaChatChannel> createChannel(final String accountId, final String title, final ChatChannelType type, final  Set<String> userIds) {
        log.info("creating new channel {}", title);
        return Futures.transformAsync(sytezaApiClient.createChannel(accountId, title, type, userIds), new AsyncFunction<ChatChannel, SytezaChatChannel>() {
            @Override
            public ListenableFuture<SytezaChatChannel> apply(ChatChannel input) {
                log.info("new channel {} created successfully", input);
                saveData(ImmutableList.of(input));
                return toSytezaChannel.apply(input);
            }
        });
    }

    /**
     * Same pattern as createChannel: the server applies the member additions and removals, and the
     * returned channel is then stored and converted.
     */
    public ListenableFuture<SytezaChatChannel> updateChannel(final String channelId, final Set<String> addUserIds, final Set<String> removeUserIds) {
        log.info("updating a channel {}", channelId);
        return Futures.transformAsync(sytezaApiClient.updateChannel(channelId, addUserIds, removeUserIds), new AsyncFunction<ChatChannel, SytezaChatChannel>() {
            @Override
            public ListenableFuture<SytezaChatChannel> apply(ChatChannel input) {
                log.info("channel {} updated successfully", input);
                saveData(ImmutableList.of(input));
                return toSytezaChannel.apply(input);
            }
        });
    }

    private final Function<ChatChannel, ListenableFuture<SytezaChatChannel>> toSytezaChannel = new ToSytezaChatChannel();

    /**
     * Resolves member ids to stored contacts via SytezaChatChannel.TRANSFORM_FROM_CONTACT_ID before
     * building the channel.
     */
    private class ToSytezaChatChannel implements Function<ChatChannel, ListenableFuture<SytezaChatChannel>> {
        @Override
        public ListenableFuture<SytezaChatChannel> apply(final ChatChannel input) {
            return Futures.transform(contactStorage.find(ImmutableList.copyOf(Iterables.transform(input.getMemberIds(), SytezaChatChannel.TRANSFORM_FROM_CONTACT_ID))), new Function<List<SytezaContact>, SytezaChatChannel>() {
                @Override
                public SytezaChatChannel apply(List<SytezaContact> contacts) {
                    return new SytezaChatChannel(input, contacts);
                }
            });
        }
    }

    private final Function<Collection<ChatChannel>, ListenableFuture<List<SytezaChatChannel>>> listChannelsConversion = new ListChannelsConversion();

    private class ListChannelsConversion implements Function<Collection<ChatChannel>, ListenableFuture<List<SytezaChatChannel>>>{
        @Override
        public ListenableFuture<List<SytezaChatChannel>> apply(Collection<ChatChannel> input) {
            // allAsList converts every channel in parallel. One failed conversion fails the whole
            // list, and an empty input gives an empty list.
            return Futures.allAsList(Iterables.transform(input, toSytezaChannel));
        }
    }

    /**
     * Callers are not told whether saving worked, and failures are only logged. Observers get the
     * list that addOrUpdate returns for this batch, not a fresh read of all channels; after
     * createChannel, for example, that is the single new channel.
     */
    private void saveData(List<ChatChannel> channels) {
        ListenableFuture<List<SytezaChatChannel>> listListenableFuture = Futures.transformAsync(listChannelsConversion.apply(channels), new AsyncFunction<List<SytezaChatChannel>, List<SytezaChatChannel>>() {
            @Override
            public ListenableFuture<List<SytezaChatChannel>> apply(List<SytezaChatChannel> input) {
                return channelStorage.addOrUpdate(input);
            }
        });
        Futures.addCallback(listListenableFuture, new FutureCallback<List<SytezaChatChannel>>() {
            @Override
            public void onSuccess(List<SytezaChatChannel> result) {
                notifyObservers(result);
            }

            @Override
            public void onFailure(Throwable t) {
                Timber.wtf(t, "failed to save channels {}");
            }
        });
    }

    @Override
    public void notifyObservers() {
        // Re-reads every stored channel and sends that list to observers; a failed read is only
        // logged.
        Futures.addCallback(channelStorage.readAll(), new FutureCallback<List<SytezaChatChannel>>() {
            @Override
            public void onSuccess(List<SytezaChatChannel> result) {
                notifyObservers(result);
            }

            @Override
            public void onFailure(Throwable t) {
                Timber.wtf(t, "failed to load contacts");
            }
        });
    }
}

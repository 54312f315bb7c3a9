/*
 * Channel operations reach the server in two stages. A private builder maps the Syteza future into
 * a ready request, and a public method hands that request future to BaseApiClient.executeRequest
 * and reshapes the SytezaResult. Creating and updating share executeSingleChatOperation, which
 * reduces the result to one ChatChannel. The query passes its whole entry list back. The class
 * keeps no state of its own beyond the shared baseApiClient, so calls are independent of each
 * other and may run in any order.
 */
package com.syteza.wtalk.syteza_api.client;

import com.google.common.base.Function;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.syteza.apiv3.client.SytezaResult;
import com.syteza.apiv3.client.domain.ids.IdOfAccount;
import com.syteza.apiv3.client.domain.ids.IdOfContact;
import com.syteza.apiv3.client.request.SytezaRequest;
import com.syteza.apiv3.internal.SytezaInternal;
import com.syteza.apiv3.internal.domain.ChatChannel;
import com.syteza.apiv3.internal.domain.ids.IdOfChatChannel;
import com.syteza.apiv3.internal.domain.types.ChatChannelType;
import com.syteza.apiv3.internal.request.chat.ChatChannelInsertRequestInternal;
import com.syteza.apiv3.internal.request.chat.ChatChannelQueryRequestInternal;
import com.syteza.apiv3.internal.request.chat.ChatChannelUpdateRequestInternal;
import com.syteza.transport.utils.Reaction;
import com.syteza.wtalk.syteza_api.struct.SytezaChatChannel;

import java.util.List;
import java.util.Set;

/**
 * Builds chat channel requests on top of the Syteza future from BaseApiClient and runs them through
 * it, so every result arrives as a future.
 */
public class ChannelApiClient {

    /**
     * Gives both the Syteza future the builders chain on and the executeRequest call every public
     * method ends with.
     */
    private final BaseApiClient baseApiClient;

    public ChannelApiClient(BaseApiClient baseApiClient) {
        this.baseApiClient = baseApiClient;
    }

    private ListenableFuture<ChatChannelQueryRequestInternal> getChannelQueryRequest(final String selfId) {
        return Futures.transform(baseApiClient.getSyteza(), new Function<SytezaInternal, ChatChannelQueryRequestInternal>() {
            @Override
            public ChatChannelQueryRequestInternal apply(SytezaInternal input) {
                // Finds channels whose members include the caller, passed as a one-element set
                // holding selfId wrapped as an IdOfContact.
                return input.chatChannelsQuery()
                        .withMembers(ImmutableSet.<IdOfContact>of(new IdOfContact(selfId)));
            }
        });
    }

    private ListenableFuture<ChatChannelInsertRequestInternal> getChannelInsertRequest(final String accountId, final String title, final ChatChannelType type, final Set<String> memberIds) {
        return Futures.transform(baseApiClient.getSyteza(), new Function<SytezaInternal, ChatChannelInsertRequestInternal>() {
            @Override
            public ChatChannelInsertRequestInternal apply(SytezaInternal input) {
                // The account id becomes an IdOfAccount for chatChannelsCreate, and the members
                // are exactly memberIds, each mapped to an IdOfContact.
                return input.chatChannelsCreate(new IdOfAccount(accountId))
                        .withTitle(title)
                        .withType(type)
                        .setMembers(transformToContactIds(memberIds));
            }
        });
    }

    private ListenableFuture<ChatChannelUpdateRequestInternal> getChannelUpdateRequest(final String channelId, final Set<String> addedMemberIds,
                                                                                       final Set<String> removedMemberIds) {
        return Futures.transform(baseApiClient.getSyteza(), new Function<SytezaInternal, ChatChannelUpdateRequestInternal>() {
            @Override
            public ChatChannelUpdateRequestInternal apply(SytezaInternal input) {
                // Nothing reads the channel here; the update request is built only from the id,
                // and the member sets are applied to it below.
                ChatChannelUpdateRequestInternal requestInternal = input.chatChannelsUpdate(new IdOfChatChannel(channelId));
                // Each side is applied only when non-empty, so two empty sets still give a valid
                // update request with no member change. Both sets must be non-null, since isEmpty
                // is called on each.
                if(!addedMemberIds.isEmpty()) {
                    requestInternal.addMembers(transformToContactIds(addedMemberIds));
                }
                if(!removedMemberIds.isEmpty()) {
                    requestInternal.removeMembers(transformToContactIds(removedMemberIds));
                }
                return requestInternal;
            }
        });
    }

    /**
     * Iterables.transform returns a lazy view, so SytezaChatChannel.TRANSFORM_TO_CONTACT_ID runs
     * when the request iterates the ids, not at this call.
     */
    private static Iterable<IdOfContact> transformToContactIds(Iterable<String> stringIds) {
        return Iterables.transform(stringIds, SytezaChatChannel.TRANSFORM_TO_CONTACT_ID);
    }

    /**
     * Shared by create and update. An empty result goes to Reaction.stub instead of yielding
     * null. When there are several entries, only the first is returned.
     */
    private ListenableFuture<ChatChannel> executeSingleChatOperation(ListenableFuture<? extends SytezaRequest<ChatChannel>> futureRequest) {
        return Futures.transform(baseApiClient.executeRequest(futureRequest), new Function<SytezaResult<ChatChannel>, ChatChannel>() {
            @Override
            public ChatChannel apply(SytezaResult<ChatChannel> input) {
                return input.isEmpty() ? Reaction.<ChatChannel>stub("empty response") : Iterables.getFirst(input.entries(), null);
            }
        });
    }

    /**
     * Passes entries() straight through with no conversion and no empty-result check, so an empty
     * result arrives as the list the result holds rather than through Reaction.stub.
     */
    public ListenableFuture<List<ChatChannel>> getChannels(String selfId){
        return Futures.transform(baseApiClient.executeRequest(getChannelQueryRequest(selfId)),
                new Function<SytezaResult<ChatChannel>, List<ChatChannel>>() {
                    @Override
                    public List<ChatChannel> apply(SytezaResult<ChatChannel> input) {
                        return input.entries();
                    }
                });
    }

    public ListenableFuture<ChatChannel> createChannel(String accountId, String title, ChatChannelType type, Set<String> memberIds) {
        // Builds the request future first, then runs it through the shared single-result path.
        return executeSingleChatOperation(getChannelInsertRequest(accountId, title, type, memberIds));
    }

    public ListenableFuture<ChatChannel> updateChannel(String channelId, Set<String> membersToAdd,
                                                       Set<String> membersToRemove) {
        // Either member set may be empty, but neither may be null, as the builder calls isEmpty on
        // both.
        return executeSingleChatOperation(getChannelUpdateRequest(channelId, membersToAdd, membersToRemove));
    }
}

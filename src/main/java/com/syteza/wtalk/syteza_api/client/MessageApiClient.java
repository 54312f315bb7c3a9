/*
 * Chat message operations become internal requests built on the Syteza future from BaseApiClient
 * and executed through executeRequest. Query, insert, update and delete each have a private
 * builder. Create, update and delete share executeSingleMessageOperation, which reduces the result
 * to one message. getMessagesFromChannel converts every entry into an immutable list. Outgoing
 * Content lists are converted to ChatMessageContentNode eagerly, while incoming messages are
 * converted through a lazy view that each caller either copies or reads once.
 */
package com.syteza.wtalk.syteza_api.client;

import com.google.common.base.Function;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.syteza.apiv3.client.SytezaResult;
import com.syteza.apiv3.client.request.SytezaRequest;
import com.syteza.apiv3.internal.SytezaInternal;
import com.syteza.apiv3.internal.domain.ChatMessage;
import com.syteza.apiv3.internal.domain.ids.IdOfChatChannel;
import com.syteza.apiv3.internal.domain.ids.IdOfChatMessage;
import com.syteza.apiv3.internal.domain.types.ChatMessageContentNode;
import com.syteza.apiv3.internal.request.chatmessage.ChatMessageDeleteRequestInternal;
import com.syteza.apiv3.internal.request.chatmessage.ChatMessageInsertRequestInternal;
import com.syteza.apiv3.internal.request.chatmessage.ChatMessageQueryRequestInternal;
import com.syteza.apiv3.internal.request.chatmessage.ChatMessageUpdateRequestInternal;
import com.syteza.transport.utils.Reaction;
import com.syteza.wtalk.syteza_api.struct.Content;
import com.syteza.wtalk.syteza_api.struct.SytezaChatMessage;

import java.util.List;

/**
 * Builds chat message requests on top of the Syteza future from BaseApiClient and converts the
 * server messages into SytezaChatMessage.
 */
public class MessageApiClient {

    /**
     * Supplies the Syteza future for every builder and executes every request.
     */
    private final BaseApiClient baseApiClient;

    public MessageApiClient(BaseApiClient baseApiClient) {
        this.baseApiClient = baseApiClient;
    }

    private ListenableFuture<ChatMessageQueryRequestInternal> getMessagesQueryRequest(final String channelId) {
        return Futures.transform(baseApiClient.getSyteza(), new Function<SytezaInternal, ChatMessageQueryRequestInternal>() {
            @Override
            public ChatMessageQueryRequestInternal apply(SytezaInternal sytezaInternal) {
                // Only the channel filter is set, so no paging or limit is applied here.
                return sytezaInternal.chatMessagesQuery().inChannel(new IdOfChatChannel(channelId));
            }
        });
    }

    private ListenableFuture<ChatMessageInsertRequestInternal> getMessageInsertRequest(final String channelId, final List<Content> content) {
        return Futures.transform(baseApiClient.getSyteza(), new Function<SytezaInternal, ChatMessageInsertRequestInternal>() {
            @Override
            public ChatMessageInsertRequestInternal apply(SytezaInternal sytezaInternal) {
                // Content keeps its list order, because transformToNodes maps each item to a node
                // in sequence.
                return sytezaInternal.chatMessagesCreate()
                        .inChannel(new IdOfChatChannel(channelId))
                        .withContent(transformToNodes(content));
            }
        });
    }

    private ListenableFuture<ChatMessageUpdateRequestInternal> getMessageUpdateRequest(final String messageId, final List<Content> contentUpdates) {
        return Futures.transform(baseApiClient.getSyteza(), new Function<SytezaInternal, ChatMessageUpdateRequestInternal>() {
            @Override
            public ChatMessageUpdateRequestInternal apply(SytezaInternal sytezaInternal) {
                // The update carries the whole converted contentUpdates list, built at the time
                // the Syteza future resolves.
                return sytezaInternal.chatMessagesUpdate(new IdOfChatMessage(messageId))
                        .setContent(transformToNodes(contentUpdates));
            }
        });
    }

    /**
     * A delete is still expected to return the message. An empty response goes to Reaction.stub
     * like create and update.
     */
    private ListenableFuture<ChatMessageDeleteRequestInternal> getMessageDeleteRequest(final String messageId) {
        return Futures.transform(baseApiClient.getSyteza(), new Function<SytezaInternal, ChatMessageDeleteRequestInternal>() {
            @Override
            public ChatMessageDeleteRequestInternal apply(SytezaInternal sytezaInternal) {
                // Only the message id is needed to build the delete.
                return sytezaInternal.chatMessagesDelete(new IdOfChatMessage(messageId));
            }
        });
    }

    private static List<ChatMessageContentNode> transformToNodes(List<Content> contentList) {
        // ImmutableList.copyOf applies Content.TO_NODE to every item immediately. An empty list
        // gives an empty node list, and a null node from TO_NODE makes copyOf throw, which fails
        // the request future.
        return ImmutableList.copyOf(Iterables.transform(contentList, Content.TO_NODE));
    }

    private static Iterable<SytezaChatMessage> transformFromServerMessage(SytezaResult<ChatMessage> chatMessages) {
        // A lazy view: FROM_SERVER_MESSAGE runs each time the view is iterated, so callers either
        // copy it or take a single element.
        return Iterables.transform(chatMessages.entries(), SytezaChatMessage.FROM_SERVER_MESSAGE);
    }

    /**
     * An empty result goes to Reaction.stub. Otherwise only the first converted message is
     * returned, and only that one is converted.
     */
    private ListenableFuture<SytezaChatMessage> executeSingleMessageOperation(ListenableFuture<? extends SytezaRequest<ChatMessage>> futureRequest) {
        return Futures.transform(baseApiClient.executeRequest(futureRequest), new Function<SytezaResult<ChatMessage>, SytezaChatMessage>() {
            @Override
            public SytezaChatMessage apply(SytezaResult<ChatMessage> input) {
                // getFirst pulls only one element through the lazy view, so at most one
                // FROM_SERVER_MESSAGE conversion runs here.
                return input.isEmpty() ? Reaction.<SytezaChatMessage>stub("empty response")
                        : Iterables.getFirst(transformFromServerMessage(input), null);
            }
        });
    }

    public ListenableFuture<List<SytezaChatMessage>> getMessagesFromChannel(String channelId){
        return Futures.transform(baseApiClient.executeRequest(getMessagesQueryRequest(channelId)),
                new Function<SytezaResult<ChatMessage>, List<SytezaChatMessage>>() {
                    @Override
                    public List<SytezaChatMessage> apply(SytezaResult<ChatMessage> chatMessageSytezaResult) {
                        // Copying converts each message once and gives callers a list that does
                        // not rerun FROM_SERVER_MESSAGE on every pass.
                        return ImmutableList.copyOf(transformFromServerMessage(chatMessageSytezaResult));
                    }
                });
    }

    public ListenableFuture<SytezaChatMessage> createNewMessage(String channelId, List<Content> contentList) {
        return executeSingleMessageOperation(getMessageInsertRequest(channelId, contentList));
    }

    public ListenableFuture<SytezaChatMessage> updateMessage(String messageId, List<Content> contentUpdates) {
        return executeSingleMessageOperation(getMessageUpdateRequest(messageId, contentUpdates));
    }

    public ListenableFuture<SytezaChatMessage> deleteMessage(String messageId) {
        // Uses the same single-message path as create and update, so the message the delete
        // returns comes back converted.
        return executeSingleMessageOperation(getMessageDeleteRequest(messageId));
    }
}

/*
 * Builds a GET that lists the messages of one chat channel, page by page, on the Internal base
 * URL. The setters only store filter values and return this for chaining, so calling one again
 * replaces the earlier value. prepare reads the fields afterwards and hands each filter to the
 * builder's IfNotNull method, so a filter that was never set is still null there.
 */
package com.syteza.apiv3.internal.impl.request.chatmessage;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.SytezaException;
import com.syteza.apiv3.internal.domain.ChatMessage;
import com.syteza.apiv3.internal.domain.ids.IdOfChatChannel;
import com.syteza.apiv3.internal.impl.request.SytezaInternalRequestImpl;
import com.syteza.apiv3.internal.request.chatmessage.ChatMessageQueryRequestInternal;

import org.joda.time.Instant;

public class ChatMessageQueryRequestInternalImpl extends SytezaInternalRequestImpl<ChatMessage> implements ChatMessageQueryRequestInternal {
    private IdOfChatChannel channelId;
    private String nextPageToken;
    private Instant createdDateBefore;
    /**
     * Boxed so that an unset size can stay null; withPageSize takes an int, so after any call,
     * even withPageSize(0), the field is non-null and is handed on.
     */
    private Integer pageSize;

    public ChatMessageQueryRequestInternalImpl(SytezaClient sytezaClient) {
        super(sytezaClient, ChatMessage.class, BaseUrl.Internal);
    }

    @Override
    public ChatMessageQueryRequestInternal inChannel(IdOfChatChannel channelId) {
        this.channelId = channelId;
        return this;
    }

    @Override
    public ChatMessageQueryRequestInternal withNextPageToken(String nextPageToken) {
        this.nextPageToken = nextPageToken;
        return this;
    }

    @Override
    public ChatMessageQueryRequestInternal withCreatedDateBefore(Instant start) {
        this.createdDateBefore = start;
        return this;
    }

    @Override
    public ChatMessageQueryRequestInternal withPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    @Override
    protected void prepare(HttpRequestBuilder builder) throws SytezaException {
        // The channel id sits between the two path segments, the same path the insert request
        // posts to.
        builder.GET()
                .setUrl(InternalEntity.chatchannels, channelId, InternalEntity.chatmessages)
                .addParamIfNotNull("nextPageToken", nextPageToken)
                .addParamIfNotNull("createdDateBefore", createdDateBefore)
                .addParamIfNotNull("pageSize", pageSize);
    }
}

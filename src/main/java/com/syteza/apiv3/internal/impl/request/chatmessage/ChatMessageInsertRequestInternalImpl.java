/*
 * Builds a POST that creates a chat message in a channel on the Internal base URL. Callers chain
 * inChannel and withContent, which only store their arguments and return this. prepare then places
 * the channel id between the chatchannels and chatmessages path segments and sends the content
 * list as the "content" parameter.
 */
package com.syteza.apiv3.internal.impl.request.chatmessage;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.SytezaException;
import com.syteza.apiv3.internal.domain.ChatMessage;
import com.syteza.apiv3.internal.domain.ids.IdOfChatChannel;
import com.syteza.apiv3.internal.domain.types.ChatMessageContentNode;
import com.syteza.apiv3.internal.impl.request.SytezaInternalRequestImpl;
import com.syteza.apiv3.internal.request.chatmessage.ChatMessageInsertRequestInternal;

import java.util.List;

public class ChatMessageInsertRequestInternalImpl extends SytezaInternalRequestImpl<ChatMessage> implements ChatMessageInsertRequestInternal {

    private IdOfChatChannel channelId;
    private List<ChatMessageContentNode> content;

    public ChatMessageInsertRequestInternalImpl(SytezaClient sytezaClient) {
        super(sytezaClient, ChatMessage.class, BaseUrl.Internal);
    }

    @Override
    public ChatMessageInsertRequestInternal inChannel(IdOfChatChannel channelId) {
        this.channelId = channelId;
        return this;
    }

    @Override
    public ChatMessageInsertRequestInternal withContent(List<ChatMessageContentNode> content) {
        this.content = content;
        return this;
    }

    @Override
    protected void prepare(HttpRequestBuilder builder) throws SytezaException {
        // Unlike the query and update requests, content goes through plain addParam rather than an
        // IfNotNull variant, so it is passed even if withContent was never called.
        builder.POST()
                .setUrl(InternalEntity.chatchannels, channelId, InternalEntity.chatmessages)
                .addParam("content", content);
    }
}

/*
 * Builds a PUT that edits one existing chat message on the Internal base URL. The message id is
 * fixed by the constructor; setContent stores the new content list and returns this. prepare
 * addresses chatmessages/{id} directly, without the channel segment that the insert and query
 * requests use.
 */
package com.syteza.apiv3.internal.impl.request.chatmessage;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.SytezaException;
import com.syteza.apiv3.internal.domain.ChatMessage;
import com.syteza.apiv3.internal.domain.ids.IdOfChatMessage;
import com.syteza.apiv3.internal.domain.types.ChatMessageContentNode;
import com.syteza.apiv3.internal.impl.request.SytezaInternalRequestImpl;
import com.syteza.apiv3.internal.request.chatmessage.ChatMessageUpdateRequestInternal;

import java.util.List;

public class ChatMessageUpdateRequestInternalImpl extends SytezaInternalRequestImpl<ChatMessage> implements ChatMessageUpdateRequestInternal {

    private final IdOfChatMessage messageId;
    private List<ChatMessageContentNode> content;

    public ChatMessageUpdateRequestInternalImpl(SytezaClient sytezaClient, IdOfChatMessage messageId) {
        super(sytezaClient, ChatMessage.class, BaseUrl.Internal);
        this.messageId = messageId;
    }

    @Override
    public ChatMessageUpdateRequestInternal setContent(List<ChatMessageContentNode> content) {
        this.content = content;
        return this;
    }

    @Override
    protected void prepare(HttpRequestBuilder builder) throws SytezaException {
        // Content is handed to addParamIfNotNull, where the insert request uses addParam;
        // setContent may be skipped, leaving the field null.
        builder.PUT()
                .setUrl(InternalEntity.chatmessages, messageId)
                .addParamIfNotNull("content", content);
    }
}

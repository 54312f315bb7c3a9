/*
 * Builds a DELETE request for one chat message on the Internal base URL, addressed as
 * chatmessages/{id} with the id given to the constructor, and reads the response as a ChatMessage.
 */
package com.syteza.apiv3.internal.impl.request.chatmessage;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.SytezaException;
import com.syteza.apiv3.internal.domain.ChatMessage;
import com.syteza.apiv3.internal.domain.ids.IdOfChatMessage;
import com.syteza.apiv3.internal.impl.request.SytezaInternalRequestImpl;
import com.syteza.apiv3.internal.request.chatmessage.ChatMessageDeleteRequestInternal;

public class ChatMessageDeleteRequestInternalImpl extends SytezaInternalRequestImpl<ChatMessage> implements ChatMessageDeleteRequestInternal {

    /**
     * Final and set only by the constructor, so one instance always targets the same message and
     * carries no other state.
     */
    private final IdOfChatMessage messageId;

    public ChatMessageDeleteRequestInternalImpl(SytezaClient sytezaClient, IdOfChatMessage messageId) {
        super(sytezaClient, ChatMessage.class, BaseUrl.Internal);
        this.messageId = messageId;
    }

    @Override
    protected void prepare(HttpRequestBuilder builder) throws SytezaException {
        builder.DELETE().setUrl(InternalEntity.chatmessages, messageId);
    }
}

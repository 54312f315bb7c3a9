/*
 * Declares a chat message delete request that returns a ChatMessage and adds no options.
 */
package com.syteza.apiv3.internal.request.chatmessage;

import com.syteza.apiv3.client.request.SytezaRequest;
import com.syteza.apiv3.internal.domain.ChatMessage;

public interface ChatMessageDeleteRequestInternal extends SytezaRequest<ChatMessage> {

}

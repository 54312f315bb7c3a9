/*
 * Declares a chat message update that sets the message content to a list of content nodes and
 * returns the request for further chaining.
 */
package com.syteza.apiv3.internal.request.chatmessage;

import com.syteza.apiv3.client.request.SytezaRequest;
import com.syteza.apiv3.internal.domain.ChatMessage;
import com.syteza.apiv3.internal.domain.types.ChatMessageContentNode;

import java.util.List;

public interface ChatMessageUpdateRequestInternal extends SytezaRequest<ChatMessage> {

    ChatMessageUpdateRequestInternal setContent(List<ChatMessageContentNode> content);

}

/*
 * Declares a chat message creation request that names the target channel by id and supplies the
 * message body as an ordered list of content nodes.
 */
package com.syteza.apiv3.internal.request.chatmessage;

import com.syteza.apiv3.client.request.SytezaRequest;
import com.syteza.apiv3.internal.domain.ChatMessage;
import com.syteza.apiv3.internal.domain.ids.IdOfChatChannel;
import com.syteza.apiv3.internal.domain.types.ChatMessageContentNode;

import java.util.List;

public interface ChatMessageInsertRequestInternal extends SytezaRequest<ChatMessage> {

    ChatMessageInsertRequestInternal inChannel(IdOfChatChannel id);

    ChatMessageInsertRequestInternal withContent(List<ChatMessageContentNode> contentNodes);

}

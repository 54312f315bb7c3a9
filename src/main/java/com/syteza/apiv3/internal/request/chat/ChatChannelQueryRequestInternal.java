/*
 * Declares a chat channel query that can be filtered by channel id, by channel types, by member
 * contact ids and by archived state.
 */
package com.syteza.apiv3.internal.request.chat;

import com.syteza.apiv3.client.domain.ids.IdOfContact;
import com.syteza.apiv3.client.request.SytezaRequest;
import com.syteza.apiv3.internal.domain.ChatChannel;
import com.syteza.apiv3.internal.domain.ids.IdOfChatChannel;
import com.syteza.apiv3.internal.domain.types.ChatChannelType;

import java.util.Set;

public interface ChatChannelQueryRequestInternal extends SytezaRequest<ChatChannel> {

    ChatChannelQueryRequestInternal byId(IdOfChatChannel id);

    /**
     * The varargs form of the type filter; the Set overload below accepts the same filter as a
     * collection.
     */
    ChatChannelQueryRequestInternal withTypes(ChatChannelType... types);

    ChatChannelQueryRequestInternal withTypes(Set<ChatChannelType> types);

    ChatChannelQueryRequestInternal withMembers(Set<IdOfContact> members);

    ChatChannelQueryRequestInternal isArchived(boolean isArchived);

}

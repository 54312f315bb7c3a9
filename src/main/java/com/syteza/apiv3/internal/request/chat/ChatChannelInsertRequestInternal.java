/*
 * Declares a chat channel creation request configured with a channel type, a title and an iterable
 * of member contact ids, each setter returning the request for chaining.
 */
package com.syteza.apiv3.internal.request.chat;

import com.syteza.apiv3.client.domain.ids.IdOfContact;
import com.syteza.apiv3.client.request.SytezaRequest;
import com.syteza.apiv3.internal.domain.ChatChannel;
import com.syteza.apiv3.internal.domain.types.ChatChannelType;

public interface ChatChannelInsertRequestInternal extends SytezaRequest<ChatChannel> {

    ChatChannelInsertRequestInternal withType(ChatChannelType type);

    ChatChannelInsertRequestInternal withTitle(String title);

    ChatChannelInsertRequestInternal setMembers(Iterable<IdOfContact> members);

}

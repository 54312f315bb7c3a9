/*
 * Declares a chat channel update that adds or removes members given as iterables of contact ids,
 * returning the request so that both calls can be chained.
 */
package com.syteza.apiv3.internal.request.chat;

import com.syteza.apiv3.client.domain.ids.IdOfContact;
import com.syteza.apiv3.client.request.SytezaRequest;
import com.syteza.apiv3.internal.domain.ChatChannel;

public interface ChatChannelUpdateRequestInternal extends SytezaRequest<ChatChannel> {


    ChatChannelUpdateRequestInternal addMembers(Iterable<IdOfContact> members);

    ChatChannelUpdateRequestInternal removeMembers(Iterable<IdOfContact> members);

}

/*
 * Collects members to add to and remove from one existing chat channel, then sends both lists in a
 * PUT on that channel's path. The channel id is fixed at construction, and each mutator returns
 * the same instance for chaining.
 */
package com.syteza.apiv3.internal.impl.request.chat;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.SytezaException;
import com.syteza.apiv3.client.domain.ids.IdOfContact;
import com.syteza.apiv3.internal.domain.ChatChannel;
import com.syteza.apiv3.internal.domain.ids.IdOfChatChannel;
import com.syteza.apiv3.internal.impl.request.SytezaInternalRequestImpl;
import com.syteza.apiv3.internal.request.chat.ChatChannelUpdateRequestInternal;

import java.util.HashSet;
import java.util.Set;

public class ChatChannelUpdateRequestInternalImpl extends SytezaInternalRequestImpl<ChatChannel> implements ChatChannelUpdateRequestInternal {

    private final IdOfChatChannel chatChannelId;
    /**
     * These are two independent final sets, both starting empty and filled through the inherited
     * addAll helper. Neither method checks the other set, so an id placed in each is sent in both
     * parameters.
     */
    private final Set<IdOfContact> addMembers = new HashSet<>();
    private final Set<IdOfContact> removeMembers = new HashSet<>();

    public ChatChannelUpdateRequestInternalImpl(SytezaClient sytezaClient, IdOfChatChannel chatChannelId) {
        super(sytezaClient, ChatChannel.class, BaseUrl.Internal);
        this.chatChannelId = chatChannelId;
    }

    @Override
    public ChatChannelUpdateRequestInternal addMembers(Iterable<IdOfContact> memberIds) {
        addAll(addMembers, memberIds);
        return this;
    }

    @Override
    public ChatChannelUpdateRequestInternal removeMembers(Iterable<IdOfContact> memberIds) {
        addAll(removeMembers, memberIds);
        return this;
    }

    @Override
    protected void prepare(HttpRequestBuilder builder) throws SytezaException {
        // Unlike the board update, there is no single-id variant here: ids arrive only in batches,
        // and both sets go through the same conditional adder.
        builder.PUT().setUrl(InternalEntity.chatchannels, chatChannelId)
               .addParamIfNotEmpty("addMembers", addMembers)
               .addParamIfNotEmpty("removeMembers", removeMembers);
    }
}

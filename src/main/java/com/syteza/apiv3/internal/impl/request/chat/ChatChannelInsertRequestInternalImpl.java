/*
 * Gathers the title, channel type and initial members for a new chat channel in one account, then
 * posts them to that account's chat channels path. Setters return the same instance for chaining,
 * and the account id cannot change after construction.
 */
package com.syteza.apiv3.internal.impl.request.chat;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.SytezaException;
import com.syteza.apiv3.client.domain.ids.IdOfAccount;
import com.syteza.apiv3.client.domain.ids.IdOfContact;
import com.syteza.apiv3.internal.domain.ChatChannel;
import com.syteza.apiv3.internal.domain.types.ChatChannelType;
import com.syteza.apiv3.internal.impl.request.SytezaInternalRequestImpl;
import com.syteza.apiv3.internal.request.chat.ChatChannelInsertRequestInternal;

import java.util.HashSet;
import java.util.Set;

public class ChatChannelInsertRequestInternalImpl extends SytezaInternalRequestImpl<ChatChannel> implements ChatChannelInsertRequestInternal {
    private final IdOfAccount accountId;
    /**
     * This set is final and created empty, so prepare always receives a non-null set. Because the
     * field cannot be reassigned, setMembers can only change the set's contents through the
     * inherited addAll helper, never swap the set itself.
     */
    private final Set<IdOfContact> memberIds = new HashSet<>();

    private String title;
    private ChatChannelType type;

    public ChatChannelInsertRequestInternalImpl(SytezaClient sytezaClient, IdOfAccount accountId) {
        super(sytezaClient, ChatChannel.class, BaseUrl.Internal);
        this.accountId = accountId;
    }

    @Override
    public ChatChannelInsertRequestInternal withTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    public ChatChannelInsertRequestInternal withType(ChatChannelType type) {
        this.type = type;
        return this;
    }

    @Override
    public ChatChannelInsertRequestInternal setMembers(Iterable<IdOfContact> memberIds) {
        addAll(this.memberIds, memberIds);
        return this;
    }

    @Override
    protected void prepare(HttpRequestBuilder builder) throws SytezaException {
        // The title is capped with the inherited title limit, as for board titles. Type and
        // members go only through the conditional adders, so leaving them unset is allowed at this
        // level.
        builder.POST().setUrl(Entity.accounts, accountId, InternalEntity.chatchannels)
               .addParamIfNotNullWithLimit("title", title, truncateLimits.forTitle())
               .addParamIfNotNull("type", type)
               .addParamIfNotEmpty("members", memberIds);
    }
}

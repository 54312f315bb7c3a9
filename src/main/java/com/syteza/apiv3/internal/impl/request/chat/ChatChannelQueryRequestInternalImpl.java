/*
 * Builds a GET for chat channels in one of three scopes: a single channel by id, all channels of
 * an account, or all channels without an account. Optional type, member and archived filters are
 * added on top. Setters only record state on the instance. Prepare picks the URL from whichever
 * ids are present, then appends the filters in every case.
 */
package com.syteza.apiv3.internal.impl.request.chat;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.SytezaException;
import com.syteza.apiv3.client.domain.ids.IdOfAccount;
import com.syteza.apiv3.client.domain.ids.IdOfContact;
import com.syteza.apiv3.internal.domain.ChatChannel;
import com.syteza.apiv3.internal.domain.ids.IdOfChatChannel;
import com.syteza.apiv3.internal.domain.types.ChatChannelType;
import com.syteza.apiv3.internal.impl.request.SytezaInternalRequestImpl;
import com.syteza.apiv3.internal.request.chat.ChatChannelQueryRequestInternal;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class ChatChannelQueryRequestInternalImpl extends SytezaInternalRequestImpl<ChatChannel> implements ChatChannelQueryRequestInternal {

    /**
     * Types accumulate across withTypes calls because they are copied into this set. memberIds
     * instead holds the caller's own set, so changes the caller makes to it later show up when
     * prepare runs. memberIds stays null until withMembers is called.
     */
    private final Set<ChatChannelType> types = new HashSet<>();
    private final IdOfAccount accountId;

    private IdOfChatChannel channelId;
    /**
     * Boxed so that null can mean no archived filter. isArchived autoboxes its primitive argument
     * into it.
     */
    private Boolean archived;
    private Set<IdOfContact> memberIds;

    public ChatChannelQueryRequestInternalImpl(SytezaClient sytezaClient, IdOfAccount accountId) {
        super(sytezaClient, ChatChannel.class, BaseUrl.Internal);
        this.accountId = accountId;
    }

    public ChatChannelQueryRequestInternalImpl(SytezaClient sytezaClient) {
        // Passing null for the account makes prepare fall through to the unscoped chatchannels
        // path whenever no channel id is set.
        this(sytezaClient, null);
    }

    @Override
    public ChatChannelQueryRequestInternal byId(IdOfChatChannel channelId) {
        this.channelId = channelId;
        return this;
    }

    @Override
    public ChatChannelQueryRequestInternal isArchived(boolean archived) {
        this.archived = archived;
        return this;
    }

    @Override
    public ChatChannelQueryRequestInternal withTypes(ChatChannelType... types) {
        // Copies the varargs into a set and delegates to the Set overload, so a call like
        // withTypes(A, A, B) adds only {A, B}.
        return withTypes(new HashSet<>(Arrays.asList(types)));
    }

    @Override
    public ChatChannelQueryRequestInternal withTypes(Set<ChatChannelType> types) {
        this.types.addAll(types);
        return this;
    }

    @Override
    public ChatChannelQueryRequestInternal withMembers(Set<IdOfContact> memberIds) {
        this.memberIds = memberIds;
        return this;
    }

    @Override
    protected void prepare(HttpRequestBuilder builder) throws SytezaException {
        builder.GET();
        // A single channel by id takes precedence over the account-scoped and global listings
        if (channelId != null) {
            // For example, with both a channel id and an account id set, the path is built from
            // chatchannels and the channel id, and the account id goes unused. Types, members and
            // archived are still appended.
            builder.setUrl(InternalEntity.chatchannels, channelId);
        } else if (accountId != null) {
            builder.setUrl(Entity.accounts, accountId, InternalEntity.chatchannels);
        } else {
            builder.setUrl(InternalEntity.chatchannels);
        }
        builder.addParamIfNotEmpty("types", types)
               .addParamIfNotEmpty("members", memberIds)
               .addParamIfNotNull("archived", archived);
    }
}

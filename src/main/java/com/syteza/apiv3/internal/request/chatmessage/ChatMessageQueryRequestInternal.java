/*
 * Declares a chat message query scoped to a channel by id, with paging set by a page size and a
 * next-page token, and a filter on messages created before a Joda-Time Instant.
 */
package com.syteza.apiv3.internal.request.chatmessage;

import com.syteza.apiv3.client.request.SytezaRequest;
import com.syteza.apiv3.internal.domain.ChatMessage;
import com.syteza.apiv3.internal.domain.ids.IdOfChatChannel;

import org.joda.time.Instant;

public interface ChatMessageQueryRequestInternal extends SytezaRequest<ChatMessage> {

    ChatMessageQueryRequestInternal inChannel(IdOfChatChannel id);

    ChatMessageQueryRequestInternal withPageSize(int pageSize);

    ChatMessageQueryRequestInternal withNextPageToken(String nextPageToken);

    ChatMessageQueryRequestInternal withCreatedDateBefore(Instant dateTime);

}

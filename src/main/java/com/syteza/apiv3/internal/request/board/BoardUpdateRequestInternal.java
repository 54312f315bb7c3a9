/*
 * Declares a board update that changes excluded statuses and members by adding or removing ids;
 * members can be changed one at a time or from an iterable, while excluded statuses change only
 * one at a time.
 */
package com.syteza.apiv3.internal.request.board;

import com.syteza.apiv3.client.domain.ids.IdOfContact;
import com.syteza.apiv3.client.domain.ids.IdOfCustomStatus;
import com.syteza.apiv3.client.request.SytezaRequest;
import com.syteza.apiv3.internal.domain.Board;

public interface BoardUpdateRequestInternal extends SytezaRequest<Board> {
    BoardUpdateRequestInternal addExcludedStatus(IdOfCustomStatus statuses);

    BoardUpdateRequestInternal removeExcludedStatus(IdOfCustomStatus statuses);

    BoardUpdateRequestInternal addMember(IdOfContact member);

    BoardUpdateRequestInternal removeMember(IdOfContact member);

    BoardUpdateRequestInternal addMembers(Iterable<IdOfContact> members);

    BoardUpdateRequestInternal removeMembers(Iterable<IdOfContact> members);
}

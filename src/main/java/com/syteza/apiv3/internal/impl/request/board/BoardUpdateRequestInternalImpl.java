/*
 * Accumulates membership and excluded-status changes for one existing board, then sends them as a
 * PUT on that board's path. Changes are expressed as four separate delta sets rather than
 * replacement lists: members to add, members to remove, excluded statuses to add and excluded
 * statuses to remove. Each mutator returns this, so calls can be chained before prepare runs.
 */
package com.syteza.apiv3.internal.impl.request.board;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.SytezaException;
import com.syteza.apiv3.client.domain.ids.IdOfContact;
import com.syteza.apiv3.client.domain.ids.IdOfCustomStatus;
import com.syteza.apiv3.internal.domain.Board;
import com.syteza.apiv3.internal.domain.ids.IdOfBoard;
import com.syteza.apiv3.internal.impl.request.SytezaInternalRequestImpl;
import com.syteza.apiv3.internal.request.board.BoardUpdateRequestInternal;

import java.util.HashSet;
import java.util.Set;

public class BoardUpdateRequestInternalImpl extends SytezaInternalRequestImpl<Board> implements BoardUpdateRequestInternal {

    private final IdOfBoard boardId;
    /**
     * All four sets are final, start empty and only grow. Nothing checks one set against another,
     * so an id placed in both the add and remove set of a pair is sent in both parameters.
     */
    private final Set<IdOfContact> addMemberIds = new HashSet<>();
    private final Set<IdOfContact> removeMemberIds = new HashSet<>();
    private final Set<IdOfCustomStatus> addExcludedStatusIds = new HashSet<>();
    private final Set<IdOfCustomStatus> removeExcludedStatusIds = new HashSet<>();

    public BoardUpdateRequestInternalImpl(SytezaClient sytezaClient, IdOfBoard boardId) {
        super(sytezaClient, Board.class, BaseUrl.Internal);
        this.boardId = boardId;
    }

    @Override
    public BoardUpdateRequestInternal addMembers(Iterable<IdOfContact> addMemberIds) {
        for (IdOfContact memberId : addMemberIds) {
            addMember(memberId);
        }
        return this;
    }

    @Override
    public BoardUpdateRequestInternal addMember(IdOfContact memberId) {
        this.addMemberIds.add(memberId);
        return this;
    }

    @Override
    public BoardUpdateRequestInternal removeMembers(Iterable<IdOfContact> removeMemberIds) {
        for (IdOfContact memberId : removeMemberIds) {
            removeMember(memberId);
        }
        return this;
    }

    @Override
    public BoardUpdateRequestInternal removeMember(IdOfContact memberId) {
        this.removeMemberIds.add(memberId);
        return this;
    }

    @Override
    public BoardUpdateRequestInternal addExcludedStatus(IdOfCustomStatus customStatusId) {
        this.addExcludedStatusIds.add(customStatusId);
        return this;
    }

    @Override
    public BoardUpdateRequestInternal removeExcludedStatus(IdOfCustomStatus customStatusId) {
        this.removeExcludedStatusIds.add(customStatusId);
        return this;
    }

    @Override
    protected void prepare(HttpRequestBuilder builder) throws SytezaException {
        // The parameters come in add/remove pairs per collection and mirror the four fields one to
        // one.
        builder.PUT().setUrl(InternalEntity.boards, boardId)
                .addParamIfNotEmpty("addMembers", addMemberIds)
                .addParamIfNotEmpty("removeMembers", removeMemberIds)
                .addParamIfNotEmpty("addExcludedStatuses", addExcludedStatusIds)
                .addParamIfNotEmpty("removeExcludedStatuses", removeExcludedStatusIds);
    }
}

/*
 * Collects the fields for creating a board under one account, then turns them into a POST on that
 * account's boards path when prepare runs. Each fluent setter stores its value and returns the
 * same instance, so calls can be chained. The account id is fixed by the constructor. Every other
 * field is optional and stays null or empty until a setter is called.
 */
package com.syteza.apiv3.internal.impl.request.board;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.SytezaException;
import com.syteza.apiv3.client.domain.ids.IdOfAccount;
import com.syteza.apiv3.client.domain.ids.IdOfContact;
import com.syteza.apiv3.client.domain.ids.IdOfCustomStatus;
import com.syteza.apiv3.client.domain.ids.IdOfFolder;
import com.syteza.apiv3.client.domain.ids.IdOfWorkflow;
import com.syteza.apiv3.internal.domain.Board;
import com.syteza.apiv3.internal.impl.request.SytezaInternalRequestImpl;
import com.syteza.apiv3.internal.request.board.BoardInsertRequestInternal;

import java.util.HashSet;
import java.util.Set;

public class BoardInsertRequestInternalImpl extends SytezaInternalRequestImpl<Board> implements BoardInsertRequestInternal {
    private final IdOfAccount accountId;
    /**
     * Both sets are final and created empty, so prepare never passes null for them. Repeated ids
     * collapse according to the id types' equality.
     */
    private final Set<IdOfContact> memberIds = new HashSet<>();
    private final Set<IdOfCustomStatus> excludedStatusIds = new HashSet<>();

    private String title;
    private IdOfFolder folderId;
    private IdOfWorkflow workflowId;

    public BoardInsertRequestInternalImpl(SytezaClient sytezaClient, IdOfAccount accountId) {
        super(sytezaClient, Board.class, BaseUrl.Internal);
        this.accountId = accountId;
    }

    @Override
    public BoardInsertRequestInternal withTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    public BoardInsertRequestInternal setFolder(IdOfFolder folderId) {
        this.folderId = folderId;
        return this;
    }

    @Override
    public BoardInsertRequestInternal setWorkflow(IdOfWorkflow workflowId) {
        this.workflowId = workflowId;
        return this;
    }

    @Override
    public BoardInsertRequestInternal setMembers(Iterable<IdOfContact> memberIds) {
        for (IdOfContact memberId : memberIds) {
            this.memberIds.add(memberId);
        }
        return this;
    }

    @Override
    public BoardInsertRequestInternal setExcludedStatuses(Iterable<IdOfCustomStatus> customStatusIds) {
        for (IdOfCustomStatus customStatusId : customStatusIds) {
            excludedStatusIds.add(customStatusId);
        }
        return this;
    }

    @Override
    protected void prepare(HttpRequestBuilder builder) throws SytezaException {
        // The title goes through the limit variant, using the inherited title truncation limit.
        // Each optional field is paired with an IfNotNull or IfNotEmpty adder, so fields that were
        // never set are left to those conditional calls.
        builder.POST().setUrl(Entity.accounts, accountId, InternalEntity.boards)
                .addParamIfNotNullWithLimit("title", title, truncateLimits.forTitle())
                .addParamIfNotNull("folder", folderId)
                .addParamIfNotNull("workflow", workflowId)
                .addParamIfNotEmpty("members", memberIds)
                .addParamIfNotEmpty("excludedStatuses", excludedStatusIds);
    }
}

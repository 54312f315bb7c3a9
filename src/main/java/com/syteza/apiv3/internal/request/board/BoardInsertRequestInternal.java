/*
 * Declares a board creation request set up through chained calls: a title, a folder and a workflow
 * given by id, plus an iterable of custom status ids to exclude and an iterable of contact ids to
 * add as members.
 */
package com.syteza.apiv3.internal.request.board;

import com.syteza.apiv3.client.domain.ids.IdOfContact;
import com.syteza.apiv3.client.domain.ids.IdOfCustomStatus;
import com.syteza.apiv3.client.domain.ids.IdOfFolder;
import com.syteza.apiv3.client.domain.ids.IdOfWorkflow;
import com.syteza.apiv3.client.request.SytezaRequest;
import com.syteza.apiv3.internal.domain.Board;

public interface BoardInsertRequestInternal extends SytezaRequest<Board> {
    BoardInsertRequestInternal withTitle(String title);

    BoardInsertRequestInternal setFolder(IdOfFolder folder);

    BoardInsertRequestInternal setWorkflow(IdOfWorkflow workflow);

    BoardInsertRequestInternal setExcludedStatuses(Iterable<IdOfCustomStatus> statuses);

    BoardInsertRequestInternal setMembers(Iterable<IdOfContact> members);
}

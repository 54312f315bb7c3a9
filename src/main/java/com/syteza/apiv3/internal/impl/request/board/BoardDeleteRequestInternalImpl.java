/*
 * Builds an HTTP DELETE for one board on the internal boards endpoint. The board is addressed by
 * the id fixed at construction. The base request is typed to Board and uses the Internal base URL,
 * and prepare only sets the method and the path.
 */
package com.syteza.apiv3.internal.impl.request.board;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.SytezaException;
import com.syteza.apiv3.internal.domain.Board;
import com.syteza.apiv3.internal.domain.ids.IdOfBoard;
import com.syteza.apiv3.internal.impl.request.SytezaInternalRequestImpl;
import com.syteza.apiv3.internal.request.board.BoardDeleteRequestInternal;

public class BoardDeleteRequestInternalImpl extends SytezaInternalRequestImpl<Board> implements BoardDeleteRequestInternal {

    private final IdOfBoard boardId;

    public BoardDeleteRequestInternalImpl(SytezaClient sytezaClient, IdOfBoard boardId) {
        super(sytezaClient, Board.class, BaseUrl.Internal);
        this.boardId = boardId;
    }

    @Override
    protected void prepare(HttpRequestBuilder builder) throws SytezaException {
        builder.DELETE().setUrl(InternalEntity.boards, boardId);
    }
}

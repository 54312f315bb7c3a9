/*
 * Issues a GET on the boards path nested under the account given at construction, which lists that
 * account's boards. There are no filters, so prepare only sets the method and the URL. Results are
 * typed as Board through the generic base request class.
 */
package com.syteza.apiv3.internal.impl.request.board;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.SytezaException;
import com.syteza.apiv3.client.domain.ids.IdOfAccount;
import com.syteza.apiv3.internal.domain.Board;
import com.syteza.apiv3.internal.impl.request.SytezaInternalRequestImpl;
import com.syteza.apiv3.internal.request.board.BoardQueryRequestInternal;

public class BoardQueryRequestInternalImpl extends SytezaInternalRequestImpl<Board> implements BoardQueryRequestInternal {

    private final IdOfAccount accountId;

    public BoardQueryRequestInternalImpl(SytezaClient sytezaClient, IdOfAccount accountId) {
        super(sytezaClient, Board.class, BaseUrl.Internal);
        this.accountId = accountId;
    }

    @Override
    protected void prepare(HttpRequestBuilder builder) throws SytezaException {
        builder.GET().setUrl(Entity.accounts, accountId, InternalEntity.boards);
    }
}

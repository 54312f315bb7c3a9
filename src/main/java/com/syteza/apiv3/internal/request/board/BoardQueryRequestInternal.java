package com.syteza.apiv3.internal.request.board;

import com.syteza.apiv3.client.request.SytezaRequest;
import com.syteza.apiv3.internal.domain.Board;

/**
 * Board query; declares no filters beyond those of SytezaRequest.
 */
public interface BoardQueryRequestInternal extends SytezaRequest<Board> {
}

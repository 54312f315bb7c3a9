/*
 * Declares a board delete request whose result type is Board and that adds no options.
 */
package com.syteza.apiv3.internal.request.board;

import com.syteza.apiv3.client.request.SytezaRequest;
import com.syteza.apiv3.internal.domain.Board;

public interface BoardDeleteRequestInternal extends SytezaRequest<Board> {
}

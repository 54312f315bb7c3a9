package com.syteza.apiv3.client.request.change;

import com.syteza.apiv3.client.domain.Change;
import com.syteza.apiv3.client.request.SytezaRequest;

/**
 * Lists the changes of one account; the reply holds one Change per entry.
 */
public interface ChangeQueryRequest extends SytezaRequest<Change> {
}

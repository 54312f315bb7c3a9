package com.syteza.apiv3.client.request.timelog;

import com.syteza.apiv3.client.domain.Timelog;
import com.syteza.apiv3.client.request.SytezaRequest;

/**
 * Updates one timelog; the reply is the updated Timelog.
 */
public interface TimelogUpdateRequest extends SytezaRequest<Timelog> {
}

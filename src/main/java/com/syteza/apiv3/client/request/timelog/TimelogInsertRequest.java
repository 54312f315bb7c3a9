package com.syteza.apiv3.client.request.timelog;

import com.syteza.apiv3.client.domain.Timelog;
import com.syteza.apiv3.client.request.SytezaRequest;

/**
 * Creates a timelog; the reply is the new Timelog.
 */
public interface TimelogInsertRequest extends SytezaRequest<Timelog> {
}

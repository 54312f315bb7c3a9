package com.syteza.apiv3.client.request.timelog;

import com.syteza.apiv3.client.domain.Timelog;
import com.syteza.apiv3.client.request.SytezaRequest;

/**
 * Deletes one timelog; the reply is the deleted Timelog.
 */
public interface TimelogDeleteRequest extends SytezaRequest<Timelog> {
}

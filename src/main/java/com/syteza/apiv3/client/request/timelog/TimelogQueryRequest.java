package com.syteza.apiv3.client.request.timelog;

import com.syteza.apiv3.client.domain.Timelog;
import com.syteza.apiv3.client.request.SytezaRequest;

/**
 * Lists timelogs; the reply holds one Timelog per entry.
 */
public interface TimelogQueryRequest extends SytezaRequest<Timelog> {
}

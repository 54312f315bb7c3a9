/*
 * Lists timelogs with no filter. The request holds no state of its own, so every instance produces
 * the same GET on the timelogs collection when prepare runs.
 */
package com.syteza.apiv3.client.impl.request.timelog;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.SytezaException;
import com.syteza.apiv3.client.domain.Timelog;
import com.syteza.apiv3.client.impl.request.SytezaRequestImpl;
import com.syteza.apiv3.client.request.timelog.TimelogQueryRequest;

/**
 * Sends a plain GET to the timelogs collection.
 */
public class TimelogQueryRequestImpl extends SytezaRequestImpl<Timelog> implements TimelogQueryRequest {

    public TimelogQueryRequestImpl(SytezaClient sytezaClient) {
        super(sytezaClient, Timelog.class);
    }

    @Override
    public void prepare(HttpRequestBuilder builder) throws SytezaException {
        builder.GET().setUrl(Entity.timelogs);
    }
}

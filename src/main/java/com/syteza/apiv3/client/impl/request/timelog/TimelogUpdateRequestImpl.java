/*
 * Targets one timelog for an update, with its id fixed at construction.
 */
package com.syteza.apiv3.client.impl.request.timelog;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.SytezaException;
import com.syteza.apiv3.client.domain.Timelog;
import com.syteza.apiv3.client.domain.ids.IdOfTimelog;
import com.syteza.apiv3.client.impl.request.SytezaRequestImpl;
import com.syteza.apiv3.client.request.timelog.TimelogUpdateRequest;

/**
 * Sends PUT to timelogs/{id} for the id given at construction.
 */
public class TimelogUpdateRequestImpl extends SytezaRequestImpl<Timelog> implements TimelogUpdateRequest {

    private final IdOfTimelog timelogId;

    public TimelogUpdateRequestImpl(SytezaClient sytezaClient, IdOfTimelog timelogId) {
        super(sytezaClient, Timelog.class);
        this.timelogId = timelogId;
    }

    @Override
    protected void prepare(HttpRequestBuilder builder) throws SytezaException {
        // Only the method and the URL are set here, and no parameters are added, so the id given
        // at construction is the sole input to the request.
        builder.PUT().setUrl(Entity.timelogs, timelogId);
    }
}

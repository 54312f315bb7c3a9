/*
 * Deletes one timelog: the id fixed at construction is the only input, so each instance targets a
 * single timelog and prepare needs no other state.
 */
package com.syteza.apiv3.client.impl.request.timelog;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.SytezaException;
import com.syteza.apiv3.client.domain.Timelog;
import com.syteza.apiv3.client.domain.ids.IdOfTimelog;
import com.syteza.apiv3.client.impl.request.SytezaRequestImpl;
import com.syteza.apiv3.client.request.timelog.TimelogDeleteRequest;

/**
 * Sends DELETE to timelogs/{id} for the id given at construction.
 */
public class TimelogDeleteRequestImpl extends SytezaRequestImpl<Timelog> implements TimelogDeleteRequest {

    private final IdOfTimelog timelogId;

    public TimelogDeleteRequestImpl(SytezaClient sytezaClient, IdOfTimelog timelogId) {
        super(sytezaClient, Timelog.class);
        // The id is not checked here; a null id reaches setUrl as it is.
        this.timelogId = timelogId;
    }

    @Override
    protected void prepare(HttpRequestBuilder builder) throws SytezaException {
        builder.DELETE().setUrl(Entity.timelogs, timelogId);
    }
}

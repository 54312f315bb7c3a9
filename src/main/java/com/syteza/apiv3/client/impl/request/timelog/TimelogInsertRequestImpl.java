/*
 * Creates a timelog under a task. prepare sets POST and a URL nested under the task whose id was
 * fixed at construction, and it adds no parameters of its own.
 */
package com.syteza.apiv3.client.impl.request.timelog;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.SytezaException;
import com.syteza.apiv3.client.domain.Timelog;
import com.syteza.apiv3.client.domain.ids.IdOfTask;
import com.syteza.apiv3.client.impl.request.SytezaRequestImpl;
import com.syteza.apiv3.client.request.timelog.TimelogInsertRequest;

/**
 * Sends POST to tasks/{id}/timelogs, creating the timelog in the task given at
 * construction.
 */
public class TimelogInsertRequestImpl extends SytezaRequestImpl<Timelog> implements TimelogInsertRequest {

    private final IdOfTask taskId;

    public TimelogInsertRequestImpl(SytezaClient sytezaClient, IdOfTask taskId) {
        super(sytezaClient, Timelog.class);
        this.taskId = taskId;
    }

    @Override
    protected void prepare(HttpRequestBuilder builder) throws SytezaException {
        // The task id sits between the two path parts, so task id T1 gives tasks/T1/timelogs.
        builder.POST().setUrl(Entity.tasks, taskId, Entity.timelogs);
    }
}

/*
 * Reuses the parameters and URL that a wrapped task query builds, adding idsOnly=true, and reads
 * the response as String values instead of Task objects.
 */
package com.syteza.apiv3.internal.impl.request.task;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.impl.request.SytezaRequestImpl;
import com.syteza.apiv3.client.impl.request.task.TaskQueryRequestImpl;
import com.syteza.apiv3.internal.impl.request.SytezaInternalRequestImpl;
import com.syteza.apiv3.internal.request.task.TaskIdQueryRequestInternal;

public class TaskIdQueryRequestInternalImpl extends SytezaInternalRequestImpl<String> implements TaskIdQueryRequestInternal {

    private TaskQueryRequestImpl impl;

    public TaskIdQueryRequestInternalImpl(SytezaClient sytezaClient, TaskQueryRequestImpl impl) {
        super(sytezaClient, String.class);
        this.impl = impl;
    }

    @Override
    protected void prepare(SytezaRequestImpl.HttpRequestBuilder builder) {
        // The wrapped query fills the builder first; the idsOnly flag is then added on top.
        impl.prepare(builder);
        builder.addParam("idsOnly", "true");
    }
}

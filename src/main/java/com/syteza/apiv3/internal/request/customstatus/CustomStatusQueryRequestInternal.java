/*
 * Declares a query request that yields TaskCustomStatus objects, narrowed by one custom status ID
 * or by a workflow ID. Both methods return the request for chaining.
 */
package com.syteza.apiv3.internal.request.customstatus;

import com.syteza.apiv3.client.domain.TaskCustomStatus;
import com.syteza.apiv3.client.domain.ids.IdOfCustomStatus;
import com.syteza.apiv3.client.domain.ids.IdOfWorkflow;
import com.syteza.apiv3.client.request.SytezaRequest;

public interface CustomStatusQueryRequestInternal extends SytezaRequest<TaskCustomStatus> {
    CustomStatusQueryRequestInternal byId(IdOfCustomStatus id);

    CustomStatusQueryRequestInternal inWorkflow(IdOfWorkflow id);
}

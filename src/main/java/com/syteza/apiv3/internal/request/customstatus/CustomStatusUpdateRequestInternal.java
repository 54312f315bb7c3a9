/*
 * Declares an update request for a TaskCustomStatus, with chained setters for colour, hidden flag
 * and name. No setter for the group is declared here.
 */
package com.syteza.apiv3.internal.request.customstatus;

import com.syteza.apiv3.client.domain.TaskCustomStatus;
import com.syteza.apiv3.client.domain.types.StatusColor;
import com.syteza.apiv3.client.request.SytezaRequest;

public interface CustomStatusUpdateRequestInternal extends SytezaRequest<TaskCustomStatus> {
    CustomStatusUpdateRequestInternal setColor(StatusColor color);

    CustomStatusUpdateRequestInternal setHidden(boolean hidden);

    CustomStatusUpdateRequestInternal setName(String name);
}

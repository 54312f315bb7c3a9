/*
 * Declares an insert request that yields a TaskCustomStatus. Chained setters give its colour,
 * group, hidden flag and name.
 */
package com.syteza.apiv3.internal.request.customstatus;

import com.syteza.apiv3.client.domain.TaskCustomStatus;
import com.syteza.apiv3.client.domain.types.StatusColor;
import com.syteza.apiv3.client.domain.types.TaskStatus;
import com.syteza.apiv3.client.request.SytezaRequest;

public interface CustomStatusInsertRequestInternal extends SytezaRequest<TaskCustomStatus> {
    CustomStatusInsertRequestInternal setColor(StatusColor color);

    /**
     * The group is given as a TaskStatus value, not as a custom status ID.
     */
    CustomStatusInsertRequestInternal setGroup(TaskStatus group);

    CustomStatusInsertRequestInternal setHidden(boolean hidden);

    CustomStatusInsertRequestInternal withName(String name);
}

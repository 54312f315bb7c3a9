/*
 * Declares a request that yields a client Task, set up by chaining setParents with a collection of
 * IdOfFolder, a title and a description.
 */
package com.syteza.apiv3.internal.request.task;

import com.syteza.apiv3.client.domain.Task;
import com.syteza.apiv3.client.domain.ids.IdOfFolder;
import com.syteza.apiv3.client.request.SytezaRequest;

import java.util.Collection;

public interface ConferenceTaskInsertRequest extends SytezaRequest<Task> {

    public ConferenceTaskInsertRequest setParents(Collection<IdOfFolder> parents);

    public ConferenceTaskInsertRequest withTitle(String title);

    public ConferenceTaskInsertRequest withDescription(String description);
}

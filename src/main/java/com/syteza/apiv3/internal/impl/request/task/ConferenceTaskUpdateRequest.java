package com.syteza.apiv3.internal.impl.request.task;

import com.syteza.apiv3.client.domain.Task;
import com.syteza.apiv3.client.domain.ids.IdOfContact;
import com.syteza.apiv3.client.domain.ids.IdOfFolder;
import com.syteza.apiv3.client.request.SytezaRequest;

import java.util.Collection;

/**
 * Update request for a conference task. addParents and addShareds add to the task's existing
 * parents and shared contacts rather than replacing them. shareByToken shares the task by a token.
 */
public interface ConferenceTaskUpdateRequest extends SytezaRequest<Task> {
    /**
     * Adds specified id of parents to request.
     *
     * @param parents ids of parent folders to be added
     * @return this request object for chaining calls.
     */
    ConferenceTaskUpdateRequest addParents(Collection<IdOfFolder> parents);

    /**
     * Adds specified contact ids to sharedIds of task.
     *
     * @param shareds ids of contacts to be added
     * @return this request object for chaining calls.
     */
    ConferenceTaskUpdateRequest addShareds(Collection<IdOfContact> shareds);


    /**
     * Shares the task by the given token.
     *
     * @param token share token
     * @return this request object for chaining calls.
     */
    ConferenceTaskUpdateRequest shareByToken(String token);
}

/*
 * Builds a PUT request for one conference task. The setters collect parent folder IDs and contact
 * IDs into sets and hold a sharing token, and prepare copies them into the HTTP builder. The
 * fields are read only when prepare runs, so setters called after that do not reach a builder it
 * has already filled.
 */
package com.syteza.apiv3.internal.request.task;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.SytezaException;
import com.syteza.apiv3.client.domain.Task;
import com.syteza.apiv3.client.domain.ids.IdOfContact;
import com.syteza.apiv3.client.domain.ids.IdOfFolder;
import com.syteza.apiv3.client.domain.ids.IdOfTask;
import com.syteza.apiv3.internal.impl.request.SytezaInternalRequestImpl;
import com.syteza.apiv3.internal.impl.request.task.ConferenceTaskUpdateRequest;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class ConferenceTaskUpdateRequestImpl extends SytezaInternalRequestImpl<Task> implements ConferenceTaskUpdateRequest {

    private final IdOfTask taskId;
    /**
     * Stays null until the first addParents call, so a request that never adds parents passes null
     * to addParamIfNotEmpty; addShareds behaves the same way.
     */
    private Set<IdOfFolder> addParents;
    private Set<IdOfContact> addShareds;
    private String sharingToken;

    public ConferenceTaskUpdateRequestImpl(SytezaClient sytezaClient, IdOfTask taskId) {
        super(sytezaClient, Task.class, BaseUrl.Conference);
        this.taskId = taskId;
    }

    @Override
    public ConferenceTaskUpdateRequest addParents(Collection<IdOfFolder> parentFolderIds) {
        if(addParents == null) {
            addParents = new HashSet<>();
        }
        // Calls accumulate rather than replace, and the HashSet drops repeated IDs, so adding [A,
        // B] and then [B, C] leaves A, B and C.
        addParents.addAll(parentFolderIds);
        return this;
    }

    @Override
    public ConferenceTaskUpdateRequest addShareds(Collection<IdOfContact> sharedIds) {
        if(addShareds == null) {
            addShareds = new HashSet<>();
        }
        addShareds.addAll(sharedIds);
        return this;
    }

    @Override
    public ConferenceTaskUpdateRequest shareByToken(String sharingToken) {
        // A later call overwrites any earlier token.
        this.sharingToken = sharingToken;
        return this;
    }

    @Override
    protected void prepare(HttpRequestBuilder requestBuilder) throws SytezaException {
        requestBuilder.PUT()
                .setUrl(Entity.tasks, taskId)
                .addParamIfNotEmpty("addParents", addParents)
                .addParamIfNotEmpty("addShareds", addShareds)
                .addParamIfNotNull("sharingToken", sharingToken);
    }
}

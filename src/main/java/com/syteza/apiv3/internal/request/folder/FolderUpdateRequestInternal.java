/*
 * Declares an update request that yields an internal Folder. It offers the same sharing and
 * workflow setters as the insert request.
 */
package com.syteza.apiv3.internal.request.folder;

import com.syteza.apiv3.client.domain.ids.IdOfWorkflow;
import com.syteza.apiv3.client.request.SytezaRequest;
import com.syteza.apiv3.internal.domain.Folder;
import com.syteza.apiv3.internal.domain.types.FolderFieldsInternal;

public interface FolderUpdateRequestInternal extends SytezaRequest<Folder> {

    FolderUpdateRequestInternal setInheritSharing(boolean inheritSharing);

    FolderUpdateRequestInternal setWorkflow(IdOfWorkflow workflowId);

    /**
     * Takes one field per call, unlike the Set taken by the insert request.
     */
    FolderUpdateRequestInternal withInternalField(FolderFieldsInternal field);
}

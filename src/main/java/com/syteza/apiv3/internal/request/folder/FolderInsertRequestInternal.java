/*
 * Declares an insert request that yields an internal Folder. Chained calls set sharing
 * inheritance, assign a workflow by ID and pass a set of internal fields.
 */
package com.syteza.apiv3.internal.request.folder;

import com.syteza.apiv3.client.domain.ids.IdOfWorkflow;
import com.syteza.apiv3.client.request.SytezaRequest;
import com.syteza.apiv3.internal.domain.Folder;
import com.syteza.apiv3.internal.domain.types.FolderFieldsInternal;

import java.util.Set;

public interface FolderInsertRequestInternal extends SytezaRequest<Folder> {

    FolderInsertRequestInternal setInheritSharing(boolean inheritSharing);

    FolderInsertRequestInternal setWorkflow(IdOfWorkflow workflowId);

    /**
     * Takes a whole Set of fields, while the update request takes one field per call.
     */
    FolderInsertRequestInternal withInternalFields(Set<FolderFieldsInternal> fields);
}

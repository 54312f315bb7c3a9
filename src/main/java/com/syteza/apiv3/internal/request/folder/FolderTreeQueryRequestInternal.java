/*
 * Declares a query request that yields a FolderTree. Its single option takes a set of the internal
 * folder field values.
 */
package com.syteza.apiv3.internal.request.folder;

import com.syteza.apiv3.client.request.SytezaRequest;
import com.syteza.apiv3.internal.domain.FolderTree;
import com.syteza.apiv3.internal.domain.types.FolderFieldsInternal;

import java.util.Set;

public interface FolderTreeQueryRequestInternal extends SytezaRequest<FolderTree> {
    FolderTreeQueryRequestInternal withFields(Set<FolderFieldsInternal> fields);
}

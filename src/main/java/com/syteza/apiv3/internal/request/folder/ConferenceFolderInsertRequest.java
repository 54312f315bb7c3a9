/*
 * Declares an insert request that yields a client-side Folder, configured only with a title and a
 * description.
 */
package com.syteza.apiv3.internal.request.folder;

import com.syteza.apiv3.client.domain.Folder;
import com.syteza.apiv3.client.request.SytezaRequest;

public interface ConferenceFolderInsertRequest extends SytezaRequest<Folder> {
    ConferenceFolderInsertRequest withDescription(String description);

    ConferenceFolderInsertRequest withTitle(String title);
}

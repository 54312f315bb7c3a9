package com.syteza.apiv3.internal.request.backup;

import com.syteza.apiv3.client.request.SytezaRequest;
import com.syteza.apiv3.internal.domain.Backup;

/**
 * Creates a backup; declares no options beyond those of SytezaRequest.
 */
public interface BackupInsertRequestInternal extends SytezaRequest<Backup> {
}

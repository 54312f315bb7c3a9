/*
 * Declares a backup query that returns Backup results and can be limited to one account through
 * its id.
 */
package com.syteza.apiv3.internal.request.backup;

import com.syteza.apiv3.client.domain.ids.IdOfAccount;
import com.syteza.apiv3.client.request.SytezaRequest;
import com.syteza.apiv3.internal.domain.Backup;

public interface BackupQueryRequestInternal extends SytezaRequest<Backup> {
    BackupQueryRequestInternal inAccount(IdOfAccount idOfAccount);
}

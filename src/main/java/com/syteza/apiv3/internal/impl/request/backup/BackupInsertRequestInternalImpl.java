/*
 * Starts a backup of one account by POSTing to the path built from the accounts entity, the
 * account id and the internal backups entity. The account is fixed at construction, and the
 * response is read as Backup.
 */
package com.syteza.apiv3.internal.impl.request.backup;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.domain.ids.IdOfAccount;
import com.syteza.apiv3.client.impl.request.SytezaRequestImpl;
import com.syteza.apiv3.internal.domain.Backup;
import com.syteza.apiv3.internal.impl.request.SytezaInternalRequestImpl;
import com.syteza.apiv3.internal.request.backup.BackupInsertRequestInternal;

public class BackupInsertRequestInternalImpl extends SytezaInternalRequestImpl<Backup> implements BackupInsertRequestInternal {
    private final IdOfAccount accountId;

    public BackupInsertRequestInternalImpl(SytezaClient client, IdOfAccount accountId) {
        super(client, Backup.class);
        this.accountId = accountId;
    }

    @Override
    protected void prepare(SytezaRequestImpl.HttpRequestBuilder builder) {
        builder.POST().setUrl(SytezaRequestImpl.Entity.accounts, accountId, InternalEntity.backups);
    }
}

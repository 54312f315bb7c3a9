/*
 * Queries the backups of an account with a GET on the same accounts and backups path used for
 * creating backups, reading results as Backup.
 */
package com.syteza.apiv3.internal.impl.request.backup;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.domain.ids.IdOfAccount;
import com.syteza.apiv3.client.impl.request.SytezaRequestImpl;
import com.syteza.apiv3.internal.domain.Backup;
import com.syteza.apiv3.internal.impl.request.SytezaInternalRequestImpl;
import com.syteza.apiv3.internal.request.backup.BackupQueryRequestInternal;

public class BackupQueryRequestInternalImpl extends SytezaInternalRequestImpl<Backup> implements BackupQueryRequestInternal {
    /**
     * Set only through inAccount and left null otherwise; calling inAccount again before prepare
     * replaces it.
     */
    private IdOfAccount accountId;

    public BackupQueryRequestInternalImpl(SytezaClient client) {
        super(client, Backup.class);
    }

    @Override
    public BackupQueryRequestInternal inAccount(IdOfAccount accountId) {
        this.accountId = accountId;
        return this;
    }

    @Override
    protected void prepare(SytezaRequestImpl.HttpRequestBuilder builder) {
        builder.GET().setUrl(SytezaRequestImpl.Entity.accounts, accountId, InternalEntity.backups);
    }
}

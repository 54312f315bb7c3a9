/*
 * Describes one backup by the id of its attachment, its BackupStatus and an integer format
 * version, all exposed through getters only.
 */
package com.syteza.apiv3.internal.domain;

import com.syteza.apiv3.client.domain.ids.IdOfAttachment;
import com.syteza.apiv3.internal.domain.types.BackupStatus;

public class Backup
{
    private IdOfAttachment attachmentId;
    private BackupStatus status;
    /**
     * This is a primitive int, so a backup whose version was never filled reports 0 rather than
     * null.
     */
    private int backupFormatVersion;

    public IdOfAttachment getAttachmentId()
    {
        return attachmentId;
    }

    public BackupStatus getStatus()
    {
        return status;
    }

    public int getBackupFormatVersion()
    {
        return backupFormatVersion;
    }
}

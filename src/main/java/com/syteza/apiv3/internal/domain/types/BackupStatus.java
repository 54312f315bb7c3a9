/*
 * Enumerates three backup states: CanStart, InProgress and CanDownload.
 */
package com.syteza.apiv3.internal.domain.types;

public enum BackupStatus {
    CanStart, InProgress, CanDownload
}

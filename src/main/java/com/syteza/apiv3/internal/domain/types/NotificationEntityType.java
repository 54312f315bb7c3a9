/*
 * Enumerates three notification entity kinds: Task, Folder and Project.
 */
package com.syteza.apiv3.internal.domain.types;

public enum NotificationEntityType {
    Task,
    Folder,
    Project
}

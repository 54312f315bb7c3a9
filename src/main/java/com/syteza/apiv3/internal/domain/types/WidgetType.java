/*
 * Enumerates six widget kinds, from UserReport to ProjectReport.
 */
package com.syteza.apiv3.internal.domain.types;

public enum WidgetType {
    UserReport, StarredTasks, ActivityStream, ConflictsMonitor, HistoricalReport, ProjectReport
}

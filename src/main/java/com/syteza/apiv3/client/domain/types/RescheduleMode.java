package com.syteza.apiv3.client.domain.types;

/**
 * Whether a folder copy's reschedule date is where its tasks start or end.
 */
public enum RescheduleMode {
    Start,
    End
}

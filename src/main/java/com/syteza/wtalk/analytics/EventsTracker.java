/*
 * Receives analytics events for recording, singly or as a batch.
 */
package com.syteza.wtalk.analytics;

import java.util.List;

public interface EventsTracker {

    void track(TrackEvent event);

    void track(List<TrackEvent> events);
}

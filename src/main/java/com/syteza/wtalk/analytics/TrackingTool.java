/*
 * Queues analytics events both in memory and in persistent storage, and sends the whole queue in
 * one request to the Syteza API when onDestroy runs. The constructor builds the device profile and
 * then starts an asynchronous restore that appends previously stored events to the queue. Each
 * tracked event is appended by replacing the immutable list with a longer copy, and it is also
 * written to storage. After a successful send, the sent events leave the list, storage is wiped,
 * and events tracked during the request are written back. On failure both copies stay as they are
 * for a later attempt.
 */
package com.syteza.wtalk.analytics;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.common.base.Predicates;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.syteza.wtalk.app.BuildInfo;
import com.syteza.wtalk.storage.RealmWrapper;
import com.syteza.wtalk.storage.TrackEventStorage;
import com.syteza.wtalk.syteza_api.client.SytezaApiClient;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import timber.log.Timber;

public class TrackingTool implements EventsTracker {

    private static final Logger log = LoggerFactory.getLogger(TrackingTool.class);


    /**
     * Never mutated in place; every change assigns a new list, so a snapshot taken by flushEvents
     * stays fixed while tracking goes on.
     */
    private ImmutableList<TrackEvent> events;
    private final TrackProfile profile;
    private final SytezaApiClient sytezaApiClient;
    private final TrackEventStorage trackEventStorage;


    public TrackingTool(BuildInfo buildInfo, SytezaApiClient sytezaApiClient, RealmWrapper realmWrapper) {
        this.events = ImmutableList.of();
        this.profile = TrackProfile.configure(buildInfo);
        this.sytezaApiClient = sytezaApiClient;
        this.trackEventStorage = new TrackEventStorage(realmWrapper);

        // Restore completes asynchronously, so events tracked before it finishes come first in the
        // list and the restored ones are appended after them.
        restore();
    }


    @Override
    public void track(TrackEvent trackEvent) {
        // Null events are silently ignored.
        if (trackEvent != null)
            trackInSytezaAnalytics(trackEvent);
    }

    @Override
    public void track(List<TrackEvent> trackEvents) {
        // The list itself must not be null; null elements inside it are skipped by the
        // single-event overload.
        for (TrackEvent trackEvent : trackEvents) {
            track(trackEvent);
        }
    }

    /**
     * Wrapped in a one-element list because insertOrUpdate takes a list. Events have no primary
     * key, so each is inserted as a new row.
     */
    private void store(TrackEvent trackEvent) {
        trackEventStorage.insertOrUpdate(ImmutableList.of(PersistentTrackEvent.fromTrackEvent(trackEvent)));
        log.debug("stored event {}", trackEvent.getEventType());
    }

    private void restore() {
        Futures.addCallback(trackEventStorage.readAll(), new FutureCallback<List<PersistentTrackEvent>>() {
            @Override
            public void onSuccess(List<PersistentTrackEvent> result) {
                log.debug("restored {} events", result.size());
                events = ImmutableList.copyOf(
                        Iterables.concat(
                                events,
                                Iterables.transform(result, PersistentTrackEvent.FROM_PERSISTENT)
                        )
                );
            }

            @Override
            public void onFailure(Throwable t) {
                Timber.wtf(t, "failed to restore persisted events");
            }
        });
    }

    public void onDestroy() {
        flushEvents();
    }

    private void flushEvents() {
        log.debug("flush events");
        if (!events.isEmpty()) {
            // This snapshot is what the request sends and what the success callback later
            // subtracts from the current list.
            final ImmutableList<TrackEvent> sent = events;
            ListenableFuture<Void> future = sytezaApiClient.sendStats(sent, profile);
            Futures.addCallback(future, new FutureCallback<Void>() {
                @Override
                public void onSuccess(Void result) {
                    log.info("bulk of events was flushed to analytics");
                    // TrackEvent does not override equals, so membership is by identity: if sent
                    // is [a, b] and events has grown to [a, b, c], remaining is [c].
                    ImmutableList<TrackEvent> remaining = ImmutableList.copyOf(
                            Iterables.filter(events, Predicates.not(Predicates.in(sent))));
                    events = remaining;
                    // Sent events are removed from memory and storage together, so they are not
                    // restored again on the next start. Events tracked meanwhile are kept.
                    trackEventStorage.deleteAll();
                    for (TrackEvent trackEvent : remaining) {
                        store(trackEvent);
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    // Nothing is removed on failure, so the same events are sent again on the next
                    // flush or after a restart.
                    Timber.wtf(t, "failed to send events to analytics");
                }
            });
        }
    }

    private void trackInSytezaAnalytics(TrackEvent trackEvent) {
        // Each append copies the whole list, so the cost grows with the number of unsent events.
        this.events = ImmutableList.copyOf(
                Iterables.concat(this.events, ImmutableList.of(trackEvent))
        );

        // Memory is updated first, then storage, so an event whose store fails is still sent in
        // this session.
        store(trackEvent);
    }

    private void trackInFabric(TrackEvent trackEvent) {
        CustomEvent tracked = new CustomEvent(trackEvent.getEventType());

        for (Map.Entry<String, String> property: profile.asMap().entrySet()) {
            tracked.putCustomAttribute(property.getKey(), property.getValue());
        }

        Map<String, Object> properties = trackEvent.getValue();
        for (Map.Entry<String, Object> eventProperty: properties.entrySet()) {
            String propertyName = eventProperty.getKey();
            Object propertyValue = eventProperty.getValue();
            if (propertyValue != null) {
                tracked.putCustomAttribute(propertyName, propertyValue.toString());
            } else {
                log.warn("Property {} doesn't have value!", propertyName);
            }
        }

        Answers.getInstance().logCustom(tracked);
    }
}

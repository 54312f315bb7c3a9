/*
 * Stores a TrackEvent as a Realm row, with path and event type as strings and the value map as
 * JSON text. MAKE_PERSISTENT and FROM_PERSISTENT are Guava Functions that wrap the two directions,
 * so collections of events can be transformed. The round trip restores path, type and value but
 * not the timestamp column. Every getter and setter goes through its realmGet$/realmSet$ pair,
 * which on this class just reads or writes the plain field.
 */
package com.syteza.wtalk.analytics;

import com.google.common.base.Function;
import com.google.common.collect.ImmutableMap;
import com.syteza.transport.utils.JsonProcessor;

import io.realm.PersistentTrackEventRealmProxyInterface;
import io.realm.RealmObject;

import java.io.IOException;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PersistentTrackEvent extends RealmObject implements PersistentTrackEventRealmProxyInterface {

    private static final Logger log = LoggerFactory.getLogger(PersistentTrackEvent.class);

    private String path;
    private String event;
    private String serializedValue;
    /**
     * Not filled by fromTrackEvent or read by FROM_PERSISTENT, so it stays 0 unless setTimestamp
     * is called; events from Events keep their time in the value map under
     * "client_local_datetime".
     */
    private long timestamp;
    public static final Function<TrackEvent, PersistentTrackEvent> MAKE_PERSISTENT =
            new Function<TrackEvent, PersistentTrackEvent>() {
                @Override
                public PersistentTrackEvent apply(TrackEvent input) {
                    return fromTrackEvent(input);
                }
            };

    public static final Function<PersistentTrackEvent, TrackEvent> FROM_PERSISTENT =
            new Function<PersistentTrackEvent, TrackEvent>() {
                @Override
                public TrackEvent apply(PersistentTrackEvent input) {
                    return new TrackEvent(input.getPath(), input.getEvent(), input.deserializeValue());
                }
            };

    /**
     * Accessors go through realmGet$/realmSet$ rather than touching fields, so an override of that
     * pair changes where every accessor reads and writes.
     */
    public void setPath(String path) {
        realmSet$path(path);
    }

    public String getPath() {
        return realmGet$path();
    }

    public void setEvent(String event) {
        realmSet$event(event);
    }

    public String getEvent() {
        return realmGet$event();
    }

    public void setSerializedValue(String serializedValue) {
        realmSet$serializedValue(serializedValue);
    }

    public String getSerializedValue() {
        return realmGet$serializedValue();
    }

    public void setTimestamp(long timestamp) {
        realmSet$timestamp(timestamp);
    }

    public long getTimestamp() {
        return realmGet$timestamp();
    }

    public static PersistentTrackEvent fromTrackEvent(TrackEvent trackEvent) {
        PersistentTrackEvent event = new PersistentTrackEvent();
        event.setPath(trackEvent.getPath());
        event.setEvent(trackEvent.getEventType());
        // Stores the TrackEvent's serialized value as is; deserializeValue later parses it back as
        // JSON.
        event.setSerializedValue(trackEvent.getSerializedValue());

        return event;
    }

    private Map<String, Object> deserializeValue() {
        Map<String, Object> value;
        try {
            value = JsonProcessor.parse(realmGet$serializedValue(), Map.class);
        } catch (IOException e) {
            // A parse failure is logged and replaced by an empty immutable map, so FROM_PERSISTENT
            // still yields an event, just with no value entries.
            log.warn("failed to deserialize value {} ", realmGet$serializedValue(), e);
            value = ImmutableMap.of();
        }
        return value;
    }

    @Override
    public String realmGet$event() {
        return event;
    }

    @Override
    public String realmGet$path() {
        return path;
    }

    @Override
    public String realmGet$serializedValue() {
        return serializedValue;
    }

    @Override
    public long realmGet$timestamp() {
        return timestamp;
    }

    @Override
    public void realmSet$event(String event) {
        this.event = event;
    }

    @Override
    public void realmSet$path(String path) {
        this.path = path;
    }

    @Override
    public void realmSet$serializedValue(String serializedValue) {
        this.serializedValue = serializedValue;
    }

    @Override
    public void realmSet$timestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}

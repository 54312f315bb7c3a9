/*
 * Holds one analytics event: a path, an event type and a map of values, written by Jackson under
 * the keys path, event and value. Instances are usually made through the nested builder, whose
 * build passes its three fields straight to the public constructor. The constructor swaps a null
 * map for an empty immutable one, so getValue and getSerializedValue never see null.
 * getSerializedValue renders the map as JSON text and is kept out of the object's own JSON by
 * JsonIgnore.
 */
package com.syteza.wtalk.analytics;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.api.client.repackaged.com.google.common.base.Optional;
import com.google.common.collect.ImmutableMap;
import com.syteza.transport.utils.JsonProcessor;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TrackEvent {

    private static final Logger log = LoggerFactory.getLogger(TrackEvent.class);

    @JsonProperty("path")
    private final String path;

    @JsonProperty("event")
    private final String eventType;

    /**
     * The constructor never stores null here, so NON_NULL never drops this field; an event built
     * without values is written with an empty object as its value.
     */
    @JsonProperty("value")
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private final Map<String, Object> value;


    public static TrackEventBuilder builder() {
        return new TrackEventBuilder();
    }

    /**
     * No field is checked, so an event built without path or eventType carries null for them.
     */
    public static class TrackEventBuilder {
        private String path;
        private String eventType;
        private Map<String, Object> value;

        TrackEventBuilder() {
        }

        public TrackEvent build() {
            return new TrackEvent(this.path, this.eventType, this.value);
        }

        public TrackEvent.TrackEventBuilder eventType(String eventType) {
            this.eventType = eventType;
            return this;
        }

        public TrackEvent.TrackEventBuilder path(String path) {
            this.path = path;
            return this;
        }

        public String toString() {
            return "TrackEvent.TrackEventBuilder(path=" + this.path + ", eventType=" + this.eventType + ", value=" + this.value + ")";
        }

        public TrackEvent.TrackEventBuilder value(Map<String, Object> value) {
            this.value = value;
            return this;
        }
    }

    public String getPath() {
        return this.path;
    }

    public String getEventType() {
        return this.eventType;
    }

    public Map<String, Object> getValue() {
        return this.value;
    }

    @JsonIgnore
    public String getSerializedValue() {
        String _value;
        try {
            _value = JsonProcessor.serialize(this.value);
        } catch (JsonProcessingException e) {
            // A serialization failure is logged and swallowed rather than thrown.
            log.warn("failed to serialize values map ", e);
            // Callers receive an empty string in place of JSON when the map cannot be serialized,
            // for example when it holds a value Jackson cannot write.
            _value = "";
        }
        return _value;
    }

    public TrackEvent(String path, String eventType, Map<String, Object> value) {
        this.path = path;
        this.eventType = eventType;
        // For example, a builder on which value() was never called yields an empty map here
        // instead of null.
        this.value = Optional.fromNullable(value).or(ImmutableMap.<String,Object>of());
    }
}

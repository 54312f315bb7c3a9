/*
 * Keeps one process-wide Jackson ObjectMapper behind an AtomicReference and sends parse and
 * serialize through it, so all callers share the same settings. set swaps the mapper for later
 * calls without locking, while a call already running keeps the mapper it fetched. The default
 * mapper is lenient on input: unknown properties are ignored, unknown enum names become null, and
 * a single value is accepted where an array is expected.
 */
package com.syteza.transport.utils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

public final class JsonProcessor {
    /**
     * Built when the class loads, so get has a mapper before any set call.
     */
    private static AtomicReference<ObjectMapper> objectMapper = new AtomicReference<>(createDefaultObjectMapper());

    private JsonProcessor() {
    }

    public static <T> T parse(String json, Class<T> tClass) throws IOException {
        return get().readValue(json, tClass);
    }

    public static <T> String serialize(T object) throws JsonProcessingException {
        return get().writeValueAsString(object);
    }

    public static ObjectMapper get() {
        return objectMapper.get();
    }

    public static void set(ObjectMapper objmapper) {
        objectMapper.set(objmapper);
    }

    public static ObjectMapper createDefaultObjectMapper() {
        ObjectMapper objectMapper = new ObjectMapper();
        // Enums are written by toString, so PayloadType.NewSession comes out as new_session rather
        // than NewSession.
        objectMapper.enable(SerializationFeature.WRITE_ENUMS_USING_TO_STRING);
        objectMapper.enable(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY);
        objectMapper.configure(DeserializationFeature.READ_UNKNOWN_ENUM_VALUES_AS_NULL, true);
        objectMapper.configure(DeserializationFeature.FAIL_ON_INVALID_SUBTYPE, false);
        objectMapper.configure(DeserializationFeature.FAIL_ON_NULL_FOR_PRIMITIVES, false);
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        return objectMapper;
    }
}

package com.syteza.apiv3.client.request;

import com.syteza.apiv3.client.SytezaError;
import com.syteza.apiv3.client.SytezaResult;

import java.util.List;

/**
 * Turns parameter values into the strings sent to the server and reads the server's replies.
 */
public interface SytezaSerializer {

    String fromParameter(Object param);

    /**
     * Reads a JSON array, as written by fromParameter for a collection.
     */
    <T> List<T> toList(String json, Class<T> clazz);

    /**
     * Reads a reply envelope: {"kind": ..., "data": [...], "nextPageToken": ...}.
     */
    <T> SytezaResult<T> toSytezaResult(String responseBody, Class<T> clazz) throws DeserializationException;

    /**
     * Reads an error reply; null when the body holds no error object.
     */
    SytezaError toSytezaError(String responseBody);

    class DeserializationException extends Exception {
        public DeserializationException(String message, Throwable cause) {
            super(message, cause);
        }
    }
}

/*
 * Immutable stream message holding one session id; Jackson builds it from a JSON object's
 * session_id field through the annotated constructor, and getType always reports
 * PayloadType.NewSession.
 */
package com.syteza.transport.dynamo.stream;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

public class NewSessionMessage implements StreamMessage {

    @JsonProperty("session_id")
    private final String sessionId;

    public String getSessionId() {
        return sessionId;
    }

    @JsonCreator
    public NewSessionMessage(@JsonProperty("session_id") String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public PayloadType getType() {
        return PayloadType.NewSession;
    }
}

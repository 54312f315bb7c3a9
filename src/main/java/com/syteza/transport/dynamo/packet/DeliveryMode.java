/*
 * Delivery modes written to JSON in lower case: ACK as "ack", BEST_EFFORT as "best_effort".
 */
package com.syteza.transport.dynamo.packet;

import com.fasterxml.jackson.annotation.JsonValue;

import java.util.Locale;

public enum DeliveryMode {
    ACK,
    BEST_EFFORT;

    @Override
    @JsonValue
    public String toString() {
        return name().toLowerCase(Locale.ENGLISH);
    }
}

/*
 * Common type of stream messages; each one reports its PayloadType kind.
 */
package com.syteza.transport.dynamo.stream;

public interface StreamMessage {
    public PayloadType getType();
}

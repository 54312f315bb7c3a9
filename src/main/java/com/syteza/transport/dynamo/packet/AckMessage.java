/*
 * Serializes as an object with one numeric field, such as {"ack":42}.
 */
package com.syteza.transport.dynamo.packet;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public class AckMessage {

    @JsonProperty("ack")
    private final long ack;
}

/*
 * Wraps the packets found under a JSON messages field; the list reference is kept as passed, so a
 * missing field leaves it null.
 */
package com.syteza.transport.dynamo.packet;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import lombok.Getter;

@Getter
public class PacketQueue {

    @JsonProperty("messages")
    private final List<Packet> messages;

    @JsonCreator
    public PacketQueue(@JsonProperty("messages") final List<Packet> messages) {
        this.messages = messages;
    }
}

/*
 * Immutable stream message holding one host address string; Jackson fills it from the JSON address
 * field through the annotated constructor, and getType always reports PayloadType.RecomendedHost.
 */
package com.syteza.transport.dynamo.stream;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

public class RecomendedHostMessage implements StreamMessage {

    @JsonProperty("address")
    private final String address;

    public String getAddress() {
        return address;
    }
    
    @JsonCreator
    public RecomendedHostMessage(@JsonProperty("address") String address) {
        this.address = address;
    }

    @Override
    public PayloadType getType() {
        return PayloadType.RecomendedHost;
    }
}

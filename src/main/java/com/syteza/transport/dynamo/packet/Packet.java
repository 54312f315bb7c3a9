/*
 * Models one JSON message: a routing key, a numeric id, a delivery mode and a raw payload tree
 * left unparsed. Lombok @Data supplies getters, equals and hashCode, while toString is written out
 * by hand. NEEDS_ACK and GET_ID are Guava helpers for picking out packets that must be
 * acknowledged and mapping packets to their ids. An unknown routing_key string gives a null
 * routingKey, since Routing.getByName returns null for it.
 */
package com.syteza.transport.dynamo.packet;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;

import lombok.Data;

/**
 * Represents json message.
 */
@Data
public class Packet {
    public static final Predicate<? super Packet> NEEDS_ACK = new Predicate<Packet>() {
        @Override
        public boolean apply(final Packet packet) {
            return packet.getMode() == DeliveryMode.ACK;
        }
    };

    public static final Function<Packet, Long> GET_ID = new Function<Packet, Long>() {
        @Override
        public Long apply(final Packet input) {
            return input.getId();
        }
    };

    @JsonProperty("routing_key")
    private final Routing routingKey;

    @JsonProperty("id")
    private final long id;

    @JsonProperty("delivery_mode")
    private final DeliveryMode mode;

    @JsonProperty("payload")
    private final JsonNode payload;

    @Override
    public String toString() {
        return "Packet(id=" + getId() + ", routingKey=" + getRoutingKey() + ", mode=" + getMode()
                + ", payload=" + getPayload() + ")";
    }

    @JsonCreator
    public Packet(@JsonProperty("routing_key") final Routing routingKey,
                  @JsonProperty("id") final long id,
                  @JsonProperty("delivery_mode") final DeliveryMode mode,
                  @JsonProperty("payload") final JsonNode payload) {
        this.routingKey = routingKey;
        this.id = id;
        // A missing or null delivery_mode becomes ACK, so such a packet passes NEEDS_ACK.
        this.mode = Optional.fromNullable(mode).or(DeliveryMode.ACK);
        this.payload = payload;
    }
}

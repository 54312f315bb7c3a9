/*
 * Maps routing keys to their wire names, which differ from the constant names. toString, marked
 * @JsonValue, writes the wire name, and getByName reads it back by scanning KEYS for an exact,
 * case-sensitive match. "syteza.events" gives SYTEZA_EVENTS, while "Stream", an unknown name or
 * null gives null, because no constant's name is null.
 */
package com.syteza.transport.dynamo.packet;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;
import com.google.common.base.Predicate;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;

import org.apache.commons.lang3.StringUtils;

/**
 * Message routing keys.
 * Json strings are mapped to values by the @JsonCreator method {@link #getByName(String)}.
 */
public enum Routing {
    STREAM("stream"),
    LIVE_EDITOR("live_editor"),
    /**
     * Wire names differ from constant names; this one is "syteza.events".
     */
    SYTEZA_EVENTS("syteza.events"),
    PRESENCE("presence"),
    TELEPHONY("telephony"),
    ECHO("echo");

    /**
     * Built once from values(), so lookups do not copy the values array each time.
     */
    private final static ImmutableList<Routing> KEYS = ImmutableList.copyOf(Routing.values());

    private final String name;

    Routing(final String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @JsonCreator
    public static Routing getByName(final String name) {
        // getFirst with a null default turns "no match" into null instead of throwing.
        return Iterables.getFirst(Iterables.filter(KEYS, new Predicate<Routing>() {
            @Override
            public boolean apply(final Routing input) {
                return StringUtils.equals(input.getName(), name);
            }
        }), null);
    }

    @Override
    @JsonValue
    public String toString() {
        return this.name;
    }
}

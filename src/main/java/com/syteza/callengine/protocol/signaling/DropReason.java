package com.syteza.callengine.protocol.signaling;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.google.common.base.Predicate;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;

import org.apache.commons.lang3.StringUtils;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * reasons of call drop
 */
@AllArgsConstructor
public enum DropReason {
    //successfull call
    success("success"),

    //peer is busy (already in call)
    busy("busy"),

    //call was declined (peer declined call)
    decline("decline"),

    //call was cancel (curent peer canceled call)
    cancel("cancel"),

    //timeout reached
    timeout("timeout"),
    //peer not longer available
    gone("gone"),
    //some transport errors occurred during handshake or call
    connectivityError("connectivity_error"),
    //peer tried to reconnect
    reconnect("reconnect"),
    //peer has more than one session
    alternativeSession("alternative_session"),
    //peer initiated call on another instance
    anotherInstance("anotherInstance"),
    //jabber access denied
    accessDenied("access_denied"),
    //some of the peers has error
    sytezaError("syteza_error");

    /**
     * Cached copy of values(), so lookups avoid cloning the array on each call.
     */
    public static final ImmutableList<DropReason> DROP_REASONS = ImmutableList.copyOf(DropReason.values());

    /**
     * Wire name. Some differ from the constant name, such as connectivityError and
     * "connectivity_error".
     */
    @Getter
    private final String name;

    /**
     * The wire name, so that JSON written with WRITE_ENUMS_USING_TO_STRING carries the name getByName reads.
     */
    @Override
    public String toString() {
        return name;
    }

    /**
     * Jackson uses this to turn a wire name into a constant. It returns the first constant whose
     * name matches exactly and case-sensitively. A null or unknown name gives null, not an
     * exception, so a SessionTerminate may then hold a null reason.
     */
    @JsonCreator
    public static DropReason getByName(final String name) {
        return Iterables.getFirst(
                Iterables.filter(DROP_REASONS, new Predicate<DropReason>() {
                    @Override
                    public boolean apply(DropReason input) {
                        return StringUtils.equals(input.getName(), name);
                    }
                }),
                null);
    }
}

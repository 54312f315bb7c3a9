/*
 * Builds instant ranges through three static factories, because the constructor is private. from
 * leaves the end null and to leaves the start null. SytezaInternalSerializerImpl writes these
 * ranges as a comma-joined start,end string and leaves the missing side empty.
 */
package com.syteza.apiv3.internal.domain.types;

import com.syteza.apiv3.client.domain.types.InstantRange;

import org.joda.time.Instant;

public class InstantRangeLegacy extends InstantRange {

    private InstantRangeLegacy(Instant from, Instant to) {
        super(from, to);
    }

    public static InstantRangeLegacy from(Instant from) {
        return new InstantRangeLegacy(from, null);
    }

    public static InstantRangeLegacy to(Instant to) {
        return new InstantRangeLegacy(null, to);
    }

    public static InstantRangeLegacy range(Instant from, Instant to) {
        return new InstantRangeLegacy(from, to);
    }
}

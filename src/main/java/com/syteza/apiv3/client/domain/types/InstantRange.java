package com.syteza.apiv3.client.domain.types;

import org.joda.time.Instant;

/**
 * A range of instants; a null bound leaves that side open. Sent as JSON {"start", "end"}.
 */
public class InstantRange {
    private final Instant start;
    private final Instant end;

    public InstantRange(Instant start, Instant end) {
        this.start = start;
        this.end = end;
    }

    public Instant getStart() {
        return start;
    }

    public Instant getEnd() {
        return end;
    }
}

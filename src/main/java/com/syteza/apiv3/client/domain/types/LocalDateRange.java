package com.syteza.apiv3.client.domain.types;

import org.joda.time.LocalDate;

/**
 * Either one exact date or a range whose null bound leaves that side open. Sent as JSON.
 */
public class LocalDateRange {
    private final LocalDate equal;
    private final LocalDate start;
    private final LocalDate end;

    public LocalDateRange(LocalDate equal) {
        this.equal = equal;
        this.start = null;
        this.end = null;
    }

    public LocalDateRange(LocalDate start, LocalDate end) {
        this.equal = null;
        this.start = start;
        this.end = end;
    }

    public LocalDate getEqual() {
        return equal;
    }

    public LocalDate getStart() {
        return start;
    }

    public LocalDate getEnd() {
        return end;
    }
}

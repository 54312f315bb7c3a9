package com.syteza.apiv3.client.domain.types;

import org.joda.time.base.BaseLocal;

/**
 * Either one exact local date or date-time, or a range whose null bound leaves that side open.
 * Sent as JSON.
 */
public class LocalDateTimeRange {
    private final BaseLocal equal;
    private final BaseLocal start;
    private final BaseLocal end;

    public LocalDateTimeRange(BaseLocal equal) {
        this.equal = equal;
        this.start = null;
        this.end = null;
    }

    public LocalDateTimeRange(BaseLocal start, BaseLocal end) {
        this.equal = null;
        this.start = start;
        this.end = end;
    }

    public BaseLocal getEqual() {
        return equal;
    }

    public BaseLocal getStart() {
        return start;
    }

    public BaseLocal getEnd() {
        return end;
    }
}

/*
 * Builds local date ranges either as one exact date or as a start and an end, where from and to
 * leave one side null. SytezaInternalSerializerImpl writes an exact date on its own and writes any
 * other range as start,end with an empty side for a null bound.
 */
package com.syteza.apiv3.internal.domain.types;

import com.syteza.apiv3.client.domain.types.LocalDateRange;

import org.joda.time.LocalDate;

public class LocalDateRangeLegacy extends LocalDateRange {

    private LocalDateRangeLegacy(LocalDate equal) {
        super(equal);
    }

    private LocalDateRangeLegacy(LocalDate start, LocalDate end) {
        super(start, end);
    }

    public static LocalDateRangeLegacy from(LocalDate dateTime) {
        return new LocalDateRangeLegacy(dateTime, null);
    }

    public static LocalDateRangeLegacy to(LocalDate dateTime) {
        return new LocalDateRangeLegacy(null, dateTime);
    }

    public static LocalDateRangeLegacy range(LocalDate from, LocalDate to) {
        return new LocalDateRangeLegacy(from, to);
    }

    /**
     * Uses the single-value constructor, so the serializer sends just this one date with no comma.
     */
    public static LocalDateRangeLegacy equals(LocalDate dateTime) {
        return new LocalDateRangeLegacy(dateTime);
    }
}

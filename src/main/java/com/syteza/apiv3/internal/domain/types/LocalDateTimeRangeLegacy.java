/*
 * Builds local date-time ranges over any BaseLocal value, either as one exact value or as a start
 * and an end, where from and to leave one side null. SytezaInternalSerializerImpl writes an exact
 * value on its own and otherwise writes start,end.
 */
package com.syteza.apiv3.internal.domain.types;

import com.syteza.apiv3.client.domain.types.LocalDateTimeRange;

import org.joda.time.base.BaseLocal;

public class LocalDateTimeRangeLegacy extends LocalDateTimeRange {

    private LocalDateTimeRangeLegacy(BaseLocal equal) {
        super(equal);
    }

    private LocalDateTimeRangeLegacy(BaseLocal start, BaseLocal end) {
        super(start, end);
    }

    public static LocalDateTimeRangeLegacy from(BaseLocal dateTime) {
        return new LocalDateTimeRangeLegacy(dateTime, null);
    }

    public static LocalDateTimeRangeLegacy to(BaseLocal dateTime) {
        return new LocalDateTimeRangeLegacy(null, dateTime);
    }

    public static LocalDateTimeRangeLegacy range(BaseLocal from, BaseLocal to) {
        return new LocalDateTimeRangeLegacy(from, to);
    }

    /**
     * Goes through the equal constructor, so getEqual is non-null and serialization checks it
     * before start and end.
     */
    public static LocalDateTimeRangeLegacy equals(BaseLocal dateTime) {
        return new LocalDateTimeRangeLegacy(dateTime);
    }
}

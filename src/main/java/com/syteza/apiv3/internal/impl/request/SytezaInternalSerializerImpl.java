/*
 * Extends the base serializer in two ways: a Gson with three stream type adapters registered, and
 * parameter formatting for the legacy range types and two JSON-carried types. fromParameter checks
 * the parameter's class in turn. UrlSearchParams and ConferenceMetadata become JSON, the three
 * legacy ranges become comma-joined strings, and any other value falls back to the parent.
 */
package com.syteza.apiv3.internal.impl.request;

import com.google.gson.Gson;
import com.syteza.apiv3.client.impl.request.SytezaSerializerImpl;
import com.syteza.apiv3.internal.domain.stream.StreamChange;
import com.syteza.apiv3.internal.domain.stream.StreamEntry;
import com.syteza.apiv3.internal.domain.stream.StreamEvent;
import com.syteza.apiv3.internal.domain.types.ConferenceMetadata;
import com.syteza.apiv3.internal.domain.types.InstantRangeLegacy;
import com.syteza.apiv3.internal.domain.types.LocalDateRangeLegacy;
import com.syteza.apiv3.internal.domain.types.LocalDateTimeRangeLegacy;
import com.syteza.apiv3.internal.domain.types.UrlSearchParams;

public class SytezaInternalSerializerImpl extends SytezaSerializerImpl {
    /**
     * Built once from the parent's prepared Gson builder. The constructor is private, so INSTANCE
     * is the only instance.
     */
    public static final SytezaInternalSerializerImpl INSTANCE = new SytezaInternalSerializerImpl(prepareGsonBuilder()
            .registerTypeAdapter(StreamChange.class, new StreamChange.StreamChangeTypeAdapter())
            .registerTypeAdapter(StreamEvent.class, new StreamChange.StreamEventTypeAdapter())
            .registerTypeAdapter(StreamEntry.class, new StreamChange.StreamEntryTypeAdapter())
            .create());

    private SytezaInternalSerializerImpl(Gson gson) {
        super(gson);
    }

    /**
     * Writes start,end and leaves the side empty for a null bound. For example, a range with only
     * a start S gives S, with nothing after the comma, and a range with only an end E gives ,E.
     */
    private static String serializeInstantRange(InstantRangeLegacy instantRange) {
        if (instantRange.getStart() != null && instantRange.getEnd() == null) {
            return String.format("%s,%s", serializeInstant(instantRange.getStart()), "");
        }
        if (instantRange.getStart() == null && instantRange.getEnd() != null) {
            return String.format("%s,%s", "", serializeInstant(instantRange.getEnd()));
        }
        return String.format("%s,%s", serializeInstant(instantRange.getStart()), serializeInstant(instantRange.getEnd()));
    }

    /**
     * Checks equal first, so a range made by equals yields a single value with no comma. Otherwise
     * it follows the same start,end rule as serializeInstantRange.
     */
    private static String serializeLocalDateTimeRange(LocalDateTimeRangeLegacy localDateTimeRange) {
        if (localDateTimeRange.getEqual() != null) {
            return serializeLocalDateTime(localDateTimeRange.getEqual());
        }
        if (localDateTimeRange.getStart() != null && localDateTimeRange.getEnd() == null) {
            return String.format("%s,%s", serializeLocalDateTime(localDateTimeRange.getStart()), "");
        }
        if (localDateTimeRange.getStart() == null && localDateTimeRange.getEnd() != null) {
            return String.format("%s,%s", "", serializeLocalDateTime(localDateTimeRange.getEnd()));
        }
        return String.format("%s,%s", serializeLocalDateTime(localDateTimeRange.getStart()), serializeLocalDateTime(localDateTimeRange.getEnd()));
    }

    /**
     * Follows the same order as the local date-time variant and also formats its dates through
     * serializeLocalDateTime.
     */
    private static String serializeLocalDateRange(LocalDateRangeLegacy localDateRange) {
        if (localDateRange.getEqual() != null) {
            return serializeLocalDateTime(localDateRange.getEqual());
        }
        if (localDateRange.getStart() != null && localDateRange.getEnd() == null) {
            return String.format("%s,%s", serializeLocalDateTime(localDateRange.getStart()), "");
        }
        if (localDateRange.getStart() == null && localDateRange.getEnd() != null) {
            return String.format("%s,%s", "", serializeLocalDateTime(localDateRange.getEnd()));
        }
        return String.format("%s,%s", serializeLocalDateTime(localDateRange.getStart()), serializeLocalDateTime(localDateRange.getEnd()));
    }

    @Override
    public String fromParameter(Object param) {
        // The legacy range checks run before super.fromParameter, so these subclasses get the
        // comma format here instead of reaching the parent.
        if (param instanceof UrlSearchParams || param instanceof ConferenceMetadata) {
            return this.gson.toJson(param);
        } else if (param instanceof InstantRangeLegacy) {
            return serializeInstantRange((InstantRangeLegacy) param);
        } else if (param instanceof LocalDateTimeRangeLegacy) {
            return serializeLocalDateTimeRange((LocalDateTimeRangeLegacy) param);
        } else if (param instanceof LocalDateRangeLegacy) {
            return serializeLocalDateRange((LocalDateRangeLegacy) param);
        } else {
            // Any other type, including a plain InstantRange that is not one of the legacy
            // subclasses, is formatted by the parent serializer.
            return super.fromParameter(param);
        }
    }

}

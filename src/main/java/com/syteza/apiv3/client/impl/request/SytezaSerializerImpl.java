/*
 * Converts between Java values and the API's wire text with one Gson instance built from
 * prepareGsonBuilder. fromParameter turns a single value into parameter text, choosing a plain
 * string for simple types and JSON for the rest. toSytezaResult and toList parse a reply body, and
 * both map each element through fromJson so that String targets behave the same way. toSytezaError
 * reads error bodies and answers null instead of throwing. The shared INSTANCE holds no mutable
 * state beyond its Gson.
 */
package com.syteza.apiv3.client.impl.request;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;
import com.syteza.apiv3.client.SytezaError;
import com.syteza.apiv3.client.SytezaResult;
import com.syteza.apiv3.client.domain.ids.AbstractId;
import com.syteza.apiv3.client.request.SytezaSerializer;

import java.lang.reflect.Constructor;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.Instant;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.base.BaseLocal;

/**
 * Gson-based serializer of the API. Parameters: strings as they are, enums by name, ids as their
 * raw string, instants and local dates in ISO-8601, and anything else (collections, ranges,
 * metadata, custom fields) as JSON. Replies: the envelope {"kind", "data": [...],
 * "nextPageToken"} and the error object {"error", "errorDescription"}.
 */
public class SytezaSerializerImpl implements SytezaSerializer {

    /**
     * Built once at class load from the default adapter set; a subclass can supply another Gson
     * through the protected constructor.
     */
    public static final SytezaSerializerImpl INSTANCE = new SytezaSerializerImpl(prepareGsonBuilder().create());

    /**
     * Used for every JSON conversion in this class; Gson instances are immutable and may be shared
     * between threads.
     */
    protected final Gson gson;

    protected SytezaSerializerImpl(Gson gson) {
        this.gson = gson;
    }

    /**
     * A builder with the adapters of the API types: ids read and written as strings, Instant and
     * the local date types as ISO-8601 strings.
     */
    public static GsonBuilder prepareGsonBuilder() {
        // Gson tries exact-type adapters before hierarchy ones. So LocalDate and LocalDateTime
        // fields use their own two-way adapters, while a field declared only as BaseLocal falls to
        // BaseLocalSerializer. The AbstractId hierarchy adapter covers every subclass of it.
        return new GsonBuilder()
                .registerTypeHierarchyAdapter(AbstractId.class, new IdAdapter())
                .registerTypeAdapter(Instant.class, new InstantAdapter())
                .registerTypeAdapter(LocalDate.class, new LocalDateAdapter())
                .registerTypeAdapter(LocalDateTime.class, new LocalDateTimeAdapter())
                .registerTypeHierarchyAdapter(BaseLocal.class, new BaseLocalSerializer());
    }

    protected static String serializeInstant(Instant instant) {
        // Null stays null; otherwise Joda prints ISO-8601 in UTC with milliseconds and a trailing
        // Z.
        return instant == null ? null : instant.toString();
    }

    /**
     * ISO-8601 form of a LocalDate ("2017-03-01") or LocalDateTime ("2017-03-01T10:00:00.000").
     */
    protected static String serializeLocalDateTime(BaseLocal localDateTime) {
        // Null gives null rather than a string.
        return localDateTime == null ? null : localDateTime.toString();
    }

    @Override
    public String fromParameter(Object param) {
        // String is tested first, so a string parameter comes back untouched and is never wrapped
        // in JSON quotes.
        if (param instanceof String) {
            return (String) param;
        } else if (param instanceof Enum) {
            // name() is used rather than toString(), so PreviewSize.Small becomes Small even if
            // toString were overridden.
            return ((Enum<?>) param).name();
        } else if (param instanceof AbstractId || param instanceof Number || param instanceof Boolean) {
            // Ids give their raw value through toString; numbers and booleans give their plain
            // text, e.g. 5 gives 5 and true gives true.
            return param.toString();
        } else if (param instanceof Instant) {
            return serializeInstant((Instant) param);
        } else if (param instanceof BaseLocal) {
            return serializeLocalDateTime((BaseLocal) param);
        } else {
            // Everything else is JSON text, including a null parameter, which matches no test
            // above. A list of the strings a and b gives ["a","b"], and a MetadataEntry gives an
            // object with key and value. Gson skips null fields by default, so a range with only
            // start set writes just start.
            return gson.toJson(param);
        }
    }

    @Override
    public <T> List<T> toList(String json, Class<T> clazz) {
        // The body must be a JSON array; otherwise getAsJsonArray throws IllegalStateException,
        // which this method does not wrap.
        JsonArray array = new JsonParser().parse(json).getAsJsonArray();
        // Sized to the array, so the list never has to grow.
        List<T> result = new ArrayList<T>(array.size());
        for (JsonElement element : array) {
            result.add(fromJson(element, clazz));
        }
        return result;
    }

    @Override
    public <T> SytezaResult<T> toSytezaResult(String responseBody, Class<T> clazz) throws DeserializationException {
        try {
            // A body that is not a JSON object throws here and is reported as a
            // DeserializationException below.
            JsonObject envelope = new JsonParser().parse(responseBody).getAsJsonObject();
            List<T> entries = new ArrayList<T>();
            JsonElement data = envelope.get("data");
            // A missing or non-array data field gives an empty result rather than an error; the
            // kind field is never read.
            if (data != null && data.isJsonArray()) {
                for (JsonElement element : data.getAsJsonArray()) {
                    entries.add(fromJson(element, clazz));
                }
            }
            JsonElement nextPageToken = envelope.get("nextPageToken");
            // A nextPageToken that is absent or JSON null gives a null token.
            return new SytezaResult<T>(entries,
                    nextPageToken == null || nextPageToken.isJsonNull() ? null : nextPageToken.getAsString());
        } catch (RuntimeException e) {
            // Every runtime failure ends here, from bad JSON to an element Gson cannot map.
            // %.1000s keeps only the first 1000 characters of the body, so a 5000-character body
            // shows 1000 of them.
            throw new DeserializationException("Failed to parse " + String.format("%.1000s", responseBody), e);
        }
    }

    @Override
    public SytezaError toSytezaError(String responseBody) {
        try {
            JsonElement element = new JsonParser().parse(responseBody);
            // A body that parses but is not an object, such as an array, gives null, as does any
            // parse failure below, so callers must allow for a null error.
            return element.isJsonObject() ? gson.fromJson(element, SytezaError.class) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * A String result takes a non-string element as its JSON text.
     */
    private <T> T fromJson(JsonElement element, Class<T> clazz) {
        // Objects and arrays requested as String come back as their JSON text, e.g. {"a":1};
        // primitives go through Gson, so a string element loses its quotes.
        if (clazz == String.class && !element.isJsonPrimitive()) {
            return clazz.cast(element.toString());
        }
        return gson.fromJson(element, clazz);
    }

    /**
     * Reads an id of the declared IdOf type through its String constructor.
     */
    private static class IdAdapter implements JsonSerializer<AbstractId>, JsonDeserializer<AbstractId> {
        @Override
        public JsonElement serialize(AbstractId src, Type typeOfSrc, JsonSerializationContext context) {
            // Writes the id's toString as a JSON string.
            return new JsonPrimitive(src.toString());
        }

        @Override
        public AbstractId deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            try {
                // typeOfT is the declared type, e.g. IdOfTask, so its raw class needs a public
                // constructor that takes a String; getConstructor finds only public ones.
                Constructor<?> constructor = TypeToken.get(typeOfT).getRawType().getConstructor(String.class);
                // getAsString also accepts a JSON number, so a numeric id becomes its decimal
                // text.
                return (AbstractId) constructor.newInstance(json.getAsString());
            } catch (ReflectiveOperationException e) {
                // Covers a missing constructor and also an exception thrown inside one, which
                // arrives wrapped as InvocationTargetException.
                throw new JsonParseException("Cannot create id of type " + typeOfT, e);
            }
        }
    }

    private static class InstantAdapter implements JsonSerializer<Instant>, JsonDeserializer<Instant> {
        @Override
        public JsonElement serialize(Instant src, Type typeOfSrc, JsonSerializationContext context) {
            // The same ISO-8601 text that fromParameter sends for an Instant.
            return new JsonPrimitive(serializeInstant(src));
        }

        @Override
        public Instant deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            // Malformed text throws IllegalArgumentException, which inside toSytezaResult becomes
            // a DeserializationException.
            return Instant.parse(json.getAsString());
        }
    }

    private static class LocalDateAdapter implements JsonSerializer<LocalDate>, JsonDeserializer<LocalDate> {
        @Override
        public JsonElement serialize(LocalDate src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(serializeLocalDateTime(src));
        }

        @Override
        public LocalDate deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            // Parses the date-only ISO form; bad text throws IllegalArgumentException.
            return LocalDate.parse(json.getAsString());
        }
    }

    private static class LocalDateTimeAdapter implements JsonSerializer<LocalDateTime>, JsonDeserializer<LocalDateTime> {
        @Override
        public JsonElement serialize(LocalDateTime src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(serializeLocalDateTime(src));
        }

        @Override
        public LocalDateTime deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            // Parses the ISO date-time form without a zone.
            return LocalDateTime.parse(json.getAsString());
        }
    }

    /**
     * Writes a bound declared as BaseLocal (a range's) in its ISO-8601 form.
     */
    private static class BaseLocalSerializer implements JsonSerializer<BaseLocal> {
        @Override
        public JsonElement serialize(BaseLocal src, Type typeOfSrc, JsonSerializationContext context) {
            // Writes the bound's own toString, so a LocalDate bound gives a date-only string and a
            // LocalDateTime bound gives a full date-time.
            return new JsonPrimitive(serializeLocalDateTime(src));
        }
    }
}

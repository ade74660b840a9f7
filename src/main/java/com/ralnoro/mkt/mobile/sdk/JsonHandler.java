package com.ralnoro.mkt.mobile.sdk;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;

import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * This class utilizes GSON to serialize and deserialize between Java objects and JSON.
 */
public class JsonHandler {
    private GsonBuilder builder = null;
    private Gson gson = null;

    public JsonHandler() {
        builder = new GsonBuilder();
        // Every Date field read or written through this instance goes through the adapter below,
        // so dates must be exact "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'" strings in UTC.
        builder.registerTypeAdapter(Date.class, new GmtDateTypeAdapter());
        gson = builder.create();
    }

    /**
     * Parse a JSON string of one type to another type using the provided gson instance
     * @param source A string of type type
     * @param type A type that represents the target
     * @param <T> The return type
     * @return An object of type "type"
     */
    public <T> T fromJson(String source, Type type) {
        // Gson returns null for a null or empty source rather than throwing; malformed JSON raises
        // JsonSyntaxException.
        return gson.fromJson(source, type);
    }

    /**
     * Parse a Reader of one type to another type using the provided gson instance
     * @param reader A Reader of type type
     * @param type A type that represents the target
     * @param <T> The return type
     * @return An object of type "type"
     */
    public <T> T fromJson(Reader reader, Type type) {
        return gson.fromJson(reader, type);
    }

    /**
     * Serialize an object to a JSON string
     * @param src The object to serialize
     * @return The JSON string
     */
    public String toJson( Object src) {
        return gson.toJson(src);
    }

    /**
     * Serialize an object as JSON to a writer
     * @param src The object to serialize
     * @param writer The writer receiving the JSON
     */
    public void toJson(Object src, Writer writer) {
        gson.toJson(src, writer);
    }

    /**
     * Custom TypeAdapter for gson to parse Dates as UTC.
     */
    private static class GmtDateTypeAdapter implements JsonDeserializer, JsonSerializer<Date> {
        private final DateFormat format;

        private GmtDateTypeAdapter() {
            // SimpleDateFormat is not thread-safe, so every use of this single shared instance is
            // locked on it.
            format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);

            // The trailing 'Z' is a literal, not a zone pattern; correct UTC output depends on
            // this time zone being set here.
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
        }

        /**
         * The method lock and the inner lock on format both serialize access; the inner one also
         * guards parse, since both paths use the same format.
         */
        public synchronized JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
            synchronized (format) {
                String dateFormatAsString = format.format(src);
                return new JsonPrimitive(dateFormatAsString);
            }
        }

        public synchronized Date parse(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            try {
                synchronized (format) {
                    return format.parse(json.getAsString());
                }
            } catch (ParseException e) {
                // A date string that does not match the pattern surfaces as a Gson syntax error
                // that carries the offending text.
                throw new JsonSyntaxException(json.getAsString(), e);
            }
        }

        @Override
        public Object deserialize(JsonElement paramk, Type paramType, JsonDeserializationContext paramg) throws JsonParseException
        {
            return parse(paramk, paramType, paramg);
        }
    }
}

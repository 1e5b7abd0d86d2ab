package com.oblatix.talvitro.cloudapi;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.Collection;

/** Builds the JSON of the cloud stand-in's answers. */
final class Json {
    private static final Gson GSON = new Gson();

    private Json() {
    }

    /** An object from name, value, name, value ...; null values are left out. */
    static JsonObject obj(Object... namesAndValues) {
        JsonObject out = new JsonObject();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            if (namesAndValues[i + 1] != null) {
                out.add((String) namesAndValues[i], of(namesAndValues[i + 1]));
            }
        }
        return out;
    }

    static JsonArray array(Collection<?> items) {
        JsonArray out = new JsonArray();
        for (Object item : items) {
            out.add(of(item));
        }
        return out;
    }

    static JsonElement of(Object value) {
        if (value == null) {
            return JsonNull.INSTANCE;
        }
        if (value instanceof JsonElement) {
            return (JsonElement) value;
        }
        if (value instanceof Collection) {
            return array((Collection<?>) value);
        }
        return GSON.toJsonTree(value);
    }

    static String str(JsonObject object, String name) {
        JsonElement element = object == null ? null : object.get(name);
        return element == null || element.isJsonNull() ? null
                : element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }

    static long num(JsonObject object, String name, long fallback) {
        String text = str(object, name);
        try {
            return text == null || text.isEmpty() ? fallback : (long) Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}

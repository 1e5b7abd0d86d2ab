package com.ys7.sdk.devops.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.ToNumberPolicy;

/**
 * The toolbox's Gson: numbers in untyped values stay whole numbers where they are (not doubles), and
 * HTML characters are not escaped, so that logged and edited JSON reads back as it was.
 */
public class GsonUtil {

    private static final Gson COMPAT_GSON = buildCompatGson(new GsonBuilder().disableHtmlEscaping().create());

    public static Gson getCompatGson() {
        return COMPAT_GSON;
    }

    public static Gson buildCompatGson(Gson gson) {
        return gson.newBuilder()
                .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
                .create();
    }

    public static <T> T parse(String json, Class<T> type) {
        return COMPAT_GSON.fromJson(json, type);
    }

    /** Whether the text is a JSON object or array. */
    public static boolean isJson(String text) {
        if (text == null) {
            return false;
        }
        try {
            JsonElement element = JsonParser.parseString(text);
            return element.isJsonObject() || element.isJsonArray();
        } catch (RuntimeException e) {
            return false;
        }
    }
}

/*
 * Hands out one lazily built Gson shared by all callers, and wraps its fromJson and toJson
 * overloads so every conversion uses the same settings.
 */
package com.videogo.ezvizlog;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Reader;
import java.lang.reflect.Type;

public class JsonUtils {

    //应该是线程安全的
    public static Gson gson = null;

    /**
     * Builds the instance at most once under the class lock, checking again inside it so two
     * threads racing on first use don't both create one. Dates use the yyyy-MM-dd HH:mm:ss:SSS
     * format, null fields are written as explicit nulls, maps with complex keys become arrays of
     * entries, output is indented, and characters such as < are not HTML-escaped.
     */
    public static Gson getGson() {
        if (gson == null) {
            synchronized (JsonUtils.class) {
                if (gson == null) {
                    GsonBuilder builder = new GsonBuilder();
                    builder.setDateFormat("yyyy-MM-dd HH:mm:ss:SSS").
                            enableComplexMapKeySerialization().serializeNulls().
                            setPrettyPrinting().
                            disableHtmlEscaping();
                    gson = builder.create();
                }
            }
        }
        return gson;
    }

    public static <T> T fromJson(String json, Class<T> classOfT) {
        return getGson().fromJson(json, classOfT);
    }

    public static String toJson(Object src) {
        return getGson().toJson(src);
    }

    public static <T> T fromJson(String json, Type typeOfT) {
        return getGson().fromJson(json, typeOfT);
    }

    public static <T> T fromJson(Reader json, Class<T> classOfT) {
        return getGson().fromJson(json, classOfT);
    }

    public static <T> T fromJson(Reader json, Type typeOfT) {
        return getGson().fromJson(json, typeOfT);
    }
}

package com.videogo.ysunimp.util;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * Reads the bundles' JSON files.
 */
public class JsonUtil {

    private static final Gson GSON = new Gson();

    /** The object that json describes, or null when json is not valid. */
    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonSyntaxException e) {
            LogUtil.i("fromJson failed: " + e.getMessage());
            return null;
        }
    }
}

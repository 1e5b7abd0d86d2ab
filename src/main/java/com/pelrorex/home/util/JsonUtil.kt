package com.pelrorex.home.util

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParseException

/**
 * Reads the JSON objects that the statistics queries return ("values", "exts") into the
 * model's value classes, and makes them from those classes for the uploads.
 */
object JsonUtil {
    private val gson = Gson()

    /**
     * Null for a missing element or one that does not fit the class, so that callers can skip
     * such a record.
     */
    fun <T> fromJson(json: JsonElement?, clazz: Class<T>): T? {
        if (json == null || json.isJsonNull) return null
        return try {
            gson.fromJson(json, clazz)
        } catch (e: JsonParseException) {
            null
        }
    }

    /** The value class as a JSON tree; null for null. */
    fun toJsonElement(src: Any?): JsonElement? {
        return if (src == null) null else gson.toJsonTree(src)
    }
}

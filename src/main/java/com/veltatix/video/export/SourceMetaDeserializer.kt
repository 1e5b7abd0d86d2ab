/*
 * Builds a SourceMeta from a Gson tree, reading each key through lenient typed readers so that bad
 * values fall back to defaults. deserialize picks the keys, and each opt reader looks up one key
 * and rejects absent or non-primitive values. optHighResVideos walks an array and builds
 * HighResVideoItem entries from each object's path and size.
 */
package com.veltatix.video.export

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.videogo.model.v3.talvitro.HighResVideoItem
import java.lang.reflect.Type

internal class SourceMetaDeserializer : JsonDeserializer<SourceMeta> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): SourceMeta {
        // A null or non-object element, such as an array or primitive, gives empty id and name
        // with every other field at its default.
        val obj = (json as? JsonObject) ?: return SourceMeta("", "")
        return SourceMeta(
            fileId = obj.optString("fileId"),
            fileName = obj.optString("fileName"),
            source = obj.optInt("source"),
            startTime = obj.optString("startTime"),
            stopTime = obj.optString("stopTime"),
            isCloud = obj.optBoolean("isCloud"),
            downloadMode = obj.optString("downloadMode"),
            highResVideos = obj.optHighResVideos("highResVideos"),
            channelNo = obj.optInt("channelNo")
        )
    }

    // Lenient readers: a missing, non-primitive or unparsable value yields a default.
    private fun JsonObject.optString(name: String): String {
        val e = get(name)
        if (e == null || !e.isJsonPrimitive) return ""
        // Numbers and booleans also convert, so a value of 5 reads as "5".
        return try {
            e.asString
        } catch (_: Exception) { "" }
    }

    private fun JsonObject.optInt(name: String): Int {
        val e = get(name)
        if (e == null || !e.isJsonPrimitive) return 0
        return try {
            // A string primitive like "12" parses to 12, while "abc" throws and falls back to 0.
            e.asInt
        } catch (_: Exception) { 0 }
    }

    private fun JsonObject.optLong(name: String): Long {
        val e = get(name)
        if (e == null || !e.isJsonPrimitive) return 0L
        return try {
            e.asLong
        } catch (_: Exception) { 0L }
    }

    private fun JsonObject.optBoolean(name: String): Boolean {
        val e = get(name)
        if (e == null || !e.isJsonPrimitive) return false
        return try {
            // Non-boolean primitives go through string parsing, so a numeric 1 reads as false.
            e.asBoolean
        } catch (_: Exception) { false }
    }

    // Items that are not objects or have an empty path are skipped.
    private fun JsonObject.optHighResVideos(name: String): List<HighResVideoItem> {
        val e = get(name)
        if (e == null || !e.isJsonArray) return emptyList()
        val list = mutableListOf<HighResVideoItem>()
        for (el in e.asJsonArray) {
            if (el == null || !el.isJsonObject) continue
            val o = el.asJsonObject
            val path = o.optString("path")
            if (path.isEmpty()) continue
            // A missing or unreadable size becomes 0L, and the kept items stay in array order.
            list.add(HighResVideoItem(path, o.optLong("size")))
        }
        return list
    }
}

package com.cydalin.utils

import com.google.gson.JsonObject

object JsonUtils {
    /** The fields of both objects in a new one; [second]'s win on a shared name. */
    @JvmStatic
    fun combineJsonObject(first: JsonObject?, second: JsonObject?): JsonObject {
        val out = JsonObject()
        first?.entrySet()?.forEach { (k, v) -> out.add(k, v) }
        second?.entrySet()?.forEach { (k, v) -> out.add(k, v) }
        return out
    }
}

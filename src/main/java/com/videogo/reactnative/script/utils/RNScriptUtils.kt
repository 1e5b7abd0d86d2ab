package com.videogo.reactnative.script.utils

import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.ReadableType
import com.videogo.reactnative.Loger

/**
 * Readers of a script's parameters (null when the key is missing or holds another type) and the
 * replies to a script's call: the callback gets a code, 0 for success and -1 for failure, and the
 * result or the error's text.
 */
private const val TAG = "RNScript"

private fun ReadableMap?.typeOf(key: String): ReadableType? =
    if (this != null && hasKey(key)) getType(key) else null

fun getStringWithNull(map: ReadableMap?, key: String): String? =
    if (map.typeOf(key) == ReadableType.String) map!!.getString(key) else null

fun getDouWithNull(map: ReadableMap?, key: String): Double? =
    if (map.typeOf(key) == ReadableType.Number) map!!.getDouble(key) else null

fun getIntWithNull(map: ReadableMap?, key: String): Int? =
    if (map.typeOf(key) == ReadableType.Number) map!!.getInt(key) else null

fun getMapWithNull(map: ReadableMap?, key: String): ReadableMap? =
    if (map.typeOf(key) == ReadableType.Map) map!!.getMap(key) else null

fun getArrWithNull(map: ReadableMap?, key: String): ReadableArray? =
    if (map.typeOf(key) == ReadableType.Array) map!!.getArray(key) else null

@JvmName("getStringWithNullOf")
fun ReadableMap.getStringWithNull(key: String): String? = getStringWithNull(this, key)

@JvmName("getArrWithNullOf")
fun ReadableMap.getArrWithNull(key: String): ReadableArray? = getArrWithNull(this, key)

/** false when the key is missing or is not a boolean. */
fun ReadableMap.getBoolWithNull(key: String): Boolean =
    typeOf(key) == ReadableType.Boolean && getBoolean(key)

fun rnInfoLog(msg: String) {
    Loger.i(TAG, msg)
}

fun Callback.rnScriptSuccess(data: Any?, log: String) {
    rnInfoLog(log)
    invoke(0, when (data) {
        null, is String, is Boolean, is Int, is Double -> data
        is Number -> data.toDouble()
        else -> data.toString()
    })
}

fun Callback.rnScriptError(msg: String) {
    Loger.e(TAG, msg)
    invoke(-1, msg)
}

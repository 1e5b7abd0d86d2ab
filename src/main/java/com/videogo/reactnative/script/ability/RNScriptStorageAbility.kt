/*
 * Lets script code store, read and remove single typed values in one of two key-value spaces,
 * chosen by the "space" param. The "sp" space is served here through SharedPreferences files, and
 * "mmkv" requests are passed to RNScriptMmkvAbility. Every sp operation goes through
 * withSpPreference. It checks the key, resolves the named preference file through a cache, and
 * turns any thrown exception into an error callback. The value type is given as a string, and
 * "double" and "float" are both stored and read as Float.
 */
package com.videogo.reactnative.script.ability

import android.content.Context
import android.content.SharedPreferences
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.Dynamic
import com.facebook.react.bridge.ReadableMap
import com.videogo.reactnative.script.utils.getStringWithNull
import com.videogo.reactnative.script.utils.rnScriptError
import com.videogo.reactnative.script.utils.rnScriptSuccess

class RNScriptStorageAbility(
    private val context: Context?
) {

    /**
     * Returns null for a null or empty name, and withSpPreference reports that as a missing
     * preference. Mode 0 is Context.MODE_PRIVATE.
     */
    fun getPreferences(name : String?): SharedPreferences? {
        if(name == null || name.isEmpty()) {
            return null
        }

        var kp = preferences[name]

        // A null context puts null in the cache. A null entry is treated as a miss, so a later
        // call tries to open the file again.
        if(kp == null) {
            kp = context?.getSharedPreferences(name,0)
            preferences[name] = kp
        }
        return kp
    }

    /**
     * Lazy, so this cache can be declared after getPreferences and still be ready on first use. It
     * holds one SharedPreferences entry per file name.
     */
    private val preferences: MutableMap<String, SharedPreferences?> by lazy { mutableMapOf() }

    /**
     * Created only when the first "mmkv" request arrives.
     */
    private val mmKvAbility: RNScriptMmkvAbility by lazy {
        RNScriptMmkvAbility()
    }

    fun doByMethodName(methodName: String, params: ReadableMap?, callBack: Callback?) {
        // The space is resolved before the method name. A request with no space, or an empty one,
        // gets the missing-space error whatever its methodName.
        when(params?.getStringWithNull("space")) {
            "sp" -> {
                when(methodName) {
                    "setValue" -> setSpValue(params, callBack)
                    "getValue" -> getSpValue(params, callBack)
                    "removeValue" -> removeSpValue(params, callBack)
                    else -> {
                        callBack?.rnScriptError("SpAbility 没有找到对应的执行方法 methodName：$methodName")
                    }
                }
            }

            "mmkv" -> {
                when(methodName) {
                    "setValue" -> mmKvAbility.setValue(params, callBack)
                    "getValue" -> mmKvAbility.getValue(params, callBack)
                    "removeValue" -> mmKvAbility.removeValue(params, callBack)
                    else -> {
                        callBack?.rnScriptError("MMKVAbility 没有找到对应的执行方法 methodName：$methodName")
                    }
                }
            }
            null, "" -> {
                callBack?.rnScriptError("Storage Error: 没有参数space")
            }
            else -> {
                callBack?.rnScriptError("Storage Error: 没有找到对应的space")
            }
        }
    }

    private fun withSpPreference(params: ReadableMap?,
                                  result: Callback?,
                                  checkKey: (kv: SharedPreferences, key: String, type :String, value: Dynamic?) -> Unit
    ) {
        try {
            val key = params?.getStringWithNull("key")

            // A null or empty key fails here before the name, type or value are read.
            if(params != null && key != null && key.isNotEmpty()) {
                val name = params.getStringWithNull("name")
                // A missing type becomes "", which falls to the unknown-type error in both the get
                // and set handlers.
                val type = params.getStringWithNull("type") ?: ""
                val value = params.getDynamic("value")

                val preference = getPreferences(name)

                if(preference != null) {
                    // The whole handler runs inside this try, so anything it throws goes to the
                    // catch below as an error callback. That includes a wrong Dynamic conversion,
                    // or SharedPreferences' ClassCastException when the stored type differs from
                    // the requested one.
                    checkKey(preference, key, type, value)
                } else {
                    result?.rnScriptError("SpAbility checkKey preference没找到，name: $name")
                }
            } else {
                result?.rnScriptError("SpAbility checkKey key为null")
            }
        } catch (e: Throwable) {
            result?.rnScriptError("SpAbility checkKey Error: ${e.message}")
        }
    }

    private fun getSpValue(params: ReadableMap?, result: Callback?) {
        // Missing keys read back as the type's default: 0, 0f, false or "". The incoming value is
        // ignored.
        withSpPreference(params, result) {kv, key, type, _ ->
            when(type) {
                "double" -> {
                    // "double" reads a Float, the same as "float", because setSpValue stores
                    // doubles with putFloat.
                    val value = kv.getFloat(key, 0f)
                    result?.rnScriptSuccess(value, "SpAbility getValue float成功：$value")
                }
                "string" -> {
                    val value = kv.getString(key, "") ?: ""
                    result?.rnScriptSuccess(value, "SpAbility getValue string成功：$value")
                }
                "bool" -> {
                    val value = kv.getBoolean(key, false)
                    result?.rnScriptSuccess(value, "SpAbility getValue bool成功：$value")
                }
                "integer" -> {
                    val value = kv.getInt(key, 0)
                    result?.rnScriptSuccess(value, "SpAbility getValue integer成功：$value")
                }
                "long" -> {
                    val value = kv.getLong(key, 0)
                    result?.rnScriptSuccess(value, "SpAbility getValue long成功：$value")
                }
                "float" -> {
                    val value = kv.getFloat(key, 0f)
                    result?.rnScriptSuccess(value, "SpAbility getValue float成功：$value")
                }
                else -> {
                    result?.rnScriptError("SpAbility 没有找到对应执行能力 type: $type")
                }
            }
        }
    }

    private fun removeSpValue(params: ReadableMap?, result: Callback?) {
        // Success is reported whether or not the key existed.
        withSpPreference(params, result) {kv, key, _, _ ->
            kv.edit().remove(key).apply()
            result?.rnScriptSuccess("success","SpAbility 执行删除操作成功 key:$key")
        }
    }

    private fun setSpValue(params: ReadableMap?, result: Callback?) {
        withSpPreference(params, result) {kv, key, type, value ->
            if(value == null) {
                return@withSpPreference
            }

            when(type) {
                "double" -> {
                    val old = kv.getFloat(key, 0f)
                    // Each branch reads the old value, writes with apply, then reads again. apply
                    // updates the in-memory copy at once, so "now" already shows the new value
                    // even though the disk write runs later.
                    kv.edit()?.putFloat(key, value.asDouble().toFloat())?.apply()
                    val now = kv.getFloat(key, 0f)
                    result?.rnScriptSuccess(now, "SpAbility setValue float 成功，old:$old,now:$now")
                }
                "string" -> {
                    val old = kv.getString(key, "") ?: ""
                    kv.edit()?.putString(key, value.asString())?.apply()
                    val now = kv.getString(key, "") ?: ""
                    result?.rnScriptSuccess(now, "SpAbility setValue bool 成功，old:$old,now:$now")
                }
                "bool" -> {
                    val old = kv.getBoolean(key, false)
                    kv.edit()?.putBoolean(key, value.asBoolean())?.apply()
                    val now = kv.getBoolean(key, false)
                    result?.rnScriptSuccess(now, "SpAbility setValue bool 成功，old:$old,now:$now")
                }
                "integer" -> {
                    val old = kv.getInt(key, 0)
                    kv.edit()?.putInt(key, value.asInt())?.apply()
                    val now = kv.getInt(key, 0)
                    result?.rnScriptSuccess(now, "SpAbility setValue integer 成功，old:$old,now:$now")
                }
                "long" -> {
                    val old = kv.getLong(key, 0)
                    // The number is read as a Double and then truncated, so 3.9 is stored as 3.
                    kv.edit()?.putLong(key, value.asDouble().toLong())?.apply()
                    val now = kv.getLong(key, 0)
                    result?.rnScriptSuccess(now, "SpAbility setValue long 成功，old:$old,now:$now")
                }
                "float" -> {
                    val old = kv.getFloat(key, 0f)
                    kv.edit()?.putFloat(key, value.asDouble().toFloat())?.apply()
                    val now = kv.getFloat(key, 0f)
                    result?.rnScriptSuccess(now, "SpAbility setValue float 成功，old:$old,now:$now")
                }
                else -> {
                    result?.rnScriptError("SpAbility 没有找到对应执行能力 type: $type")
                }
            }
        }
    }
}

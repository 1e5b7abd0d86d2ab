/*
 * Exposes reads, writes and deletes of MMKV key-value entries to React Native script calls and
 * reports each outcome through a Callback. Every public method hands its raw params to
 * dispatchMmkvOperation, which checks the key, resolves the store by name and then runs the
 * method's lambda with the store, key, type and value. Stores are opened on first use and cached
 * in preferencesMap, so later calls with the same name reuse one instance. Any Throwable,
 * including one raised inside a lambda, is caught by the dispatcher and reported with
 * rnScriptError.
 */
package com.videogo.reactnative.script.ability

import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.Dynamic
import com.facebook.react.bridge.ReadableMap
import com.tencent.mmkv.MMKV
import com.videogo.reactnative.script.utils.getStringWithNull
import com.videogo.reactnative.script.utils.rnScriptError
import com.videogo.reactnative.script.utils.rnScriptSuccess
import com.videogo.util.GlobalVariable

class RNScriptMmkvAbility {

    /** 执行检查传入的参数，防止为空。key、name、type等参数判空，通过判空后执行回调 */
    private fun dispatchMmkvOperation(
        params: ReadableMap?, result: Callback?,
        callBack: (MMKV, String, String, Dynamic?) -> Unit
    ) {
        try {
            // A missing or empty key ends the call with an error before any store is opened.
            val key: String? = params?.getStringWithNull("key")
            if (key.isNullOrEmpty()) {
                result?.rnScriptError("mmkv checkKey key为null")
                return
            }

            val name: String? = params?.getStringWithNull("name")
            // The !! cannot fail on null here: a null params gives a null key, which already
            // returned above.
            val value: Dynamic = params!!.getDynamic("value")
            // A missing type becomes "" below, which getValue and setValue reject in their else
            // branch, while removeValue ignores type.
            val type: String? = params.getStringWithNull("type")

            // An empty or missing name selects the "default" store, which getMmkv maps to
            // MMKV.defaultMMKV().
            val kv: MMKV? = if (name.isNullOrEmpty()) getMmkv("default") else getMmkv(name)
            if (kv != null) {
                callBack(kv, key, type ?: "", value)
            } else {
                result?.rnScriptError("mmkv checkKey preference没找到，name:$name type:$type")
            }

        } catch (e: Throwable) {
            // This also catches failures thrown from the lambda, such as a Dynamic conversion that
            // does not match the stored type.
            result?.rnScriptError("mmkv checkKey Error: $e")
        }
    }

    /** 获取指定名称的 mmkv */
    private fun getMmkv(id: String): MMKV? {
        val kv: MMKV?
        return if (id == "videoGo") {
            GlobalVariable.getSharedPreferences()
        } else {
            kv = getPreferences()[id]
            if (kv == null) {
                // On a cache miss, "default" opens the default MMKV and any other id opens
                // mmkvWithID(id). The new store is cached so the next lookup returns the same
                // instance.
                val newKv = if (id == "default") MMKV.defaultMMKV() else MMKV.mmkvWithID(id)
                getPreferences()[id] = newKv
                newKv
            } else {
                kv
            }
        }
    }

    /**
     * Stores opened by getMmkv, keyed by the requested id; the "videoGo" store is never put here.
     */
    private val preferencesMap: MutableMap<String, MMKV> by lazy { mutableMapOf() }
    private fun getPreferences(): MutableMap<String, MMKV> {
        return preferencesMap
    }


    fun getValue(params: ReadableMap?, callBack: Callback?) {
        dispatchMmkvOperation(params, callBack) { kv: MMKV, key: String, type: String, _: Dynamic? ->
            when (type) {
                "string" -> {
                    val default = ""
                    // An absent key yields the default "", and a null result is also coerced to
                    // "".
                    val now = kv.getString(key, default) ?: default
                    callBack?.rnScriptSuccess(now, "MmkvAbility getValue string成功：$now")
                }

                "bool" -> {
                    val default = false
                    val now = kv.getBoolean(key, default)
                    callBack?.rnScriptSuccess(now, "MmkvAbility getValue bool成功：$now")
                }

                "long" -> {
                    val default: Long = 0
                    val now = kv.getLong(key, default)
                    callBack?.rnScriptSuccess(now, "MmkvAbility getValue long成功：$now")
                }

                "integer" -> {
                    val default = 0
                    val now = kv.getInt(key, default)
                    callBack?.rnScriptSuccess(now, "MmkvAbility getValue integer成功：$now")
                }

                "double", "float" -> {
                    // Both "double" and "float" read a Float with default 0f, so a double caller
                    // receives float precision.
                    val default = 0f
                    val now = kv.getFloat(key, default)
                    callBack?.rnScriptSuccess(now, "MmkvAbility getValue float成功：$now")
                }

                else -> callBack?.rnScriptError("MmkvAbility 没有找到对应执行能力 type: $type")
            }
        }
    }

    fun setValue(params: ReadableMap?, callBack: Callback?) {
        dispatchMmkvOperation(
            params,
            callBack
        ) { kv: MMKV, key: String, type: String, value: Dynamic? ->
            value ?: return@dispatchMmkvOperation
            when (type) {
                "string" -> {
                    val default = ""
                    // The old value is read before the write and now is read back after it, so the
                    // success callback carries what the store actually returns.
                    val old = kv.getString(key, default) ?: default
                    kv.edit()?.putString(key, value.asString())?.apply()
                    val now = kv.getString(key, default) ?: default
                    callBack?.rnScriptSuccess(now, "MmkvAbility setValue bool 成功，old:$old,now:$now")
                }

                "bool" -> {
                    val default = false
                    val old = kv.getBoolean(key, default)
                    kv.edit()?.putBoolean(key, value.asBoolean())?.apply()
                    val now = kv.getBoolean(key, default)
                    callBack?.rnScriptSuccess(now, "MmkvAbility setValue bool 成功，old:$old,now:$now")
                }

                "long" -> {
                    val default: Long = 0
                    val old = kv.getLong(key, default)
                    // JS numbers arrive as doubles; toLong truncates toward zero, so 3.9 is stored
                    // as 3 and -3.9 as -3.
                    kv.edit()?.putLong(key, value.asDouble().toLong())?.apply()
                    val now = kv.getLong(key, default)
                    callBack?.rnScriptSuccess(now, "MmkvAbility setValue long 成功，old:$old,now:$now")
                }

                "integer" -> {
                    val default = 0
                    val old = kv.getInt(key, default)
                    kv.edit()?.putInt(key, value.asInt())?.apply()
                    val now = kv.getInt(key, default)
                    callBack?.rnScriptSuccess(now, "MmkvAbility setValue integer 成功，old:$old,now:$now")
                }

                "double", "float" -> {
                    val default = 0f
                    val old = kv.getFloat(key, default)
                    // The double is narrowed to a Float, matching the Float read used by getValue.
                    kv.edit()?.putFloat(key, value.asDouble().toFloat())?.apply()
                    val now = kv.getFloat(key, default)
                    callBack?.rnScriptSuccess(now, "MmkvAbility setValue float 成功，old:$old,now:$now")
                }

                else -> callBack?.rnScriptError("MmkvAbility 没有找到对应执行能力")
            }
        }
    }

    fun removeValue(params: ReadableMap?, callBack: Callback?) {
        dispatchMmkvOperation(params, callBack) { kv: MMKV, key: String, _: String, _: Dynamic? ->
            kv.remove(key)?.apply()
            callBack?.rnScriptSuccess("success", "MmkvAbility 执行删除操作成功 key:$key")
        }
    }

}

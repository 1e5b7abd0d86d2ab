/*
 * Routes React Native script requests for Realm data to query helpers and returns results as JSON
 * through a Callback. doByMethodName hands the method name to dispatchRealmMethod on
 * ThreadManager's short pool, so the work and the callback run off the caller's thread. Resource
 * and device lookups build a where string from primaryKey, falling back to the caller's where, and
 * pass a fixed model class name to queryRealm. readRealm instead forwards class, where, realm name
 * and module from params. queryRealm serializes the list from queryRealmList and reports failures
 * through rnScriptError.
 */
package com.videogo.reactnative.script.ability

import com.videogo.ezvizlog.JsonUtils
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReadableMap
import com.videogo.reactnative.script.utils.getStringWithNull
import com.videogo.reactnative.script.utils.rnScriptError
import com.videogo.reactnative.script.utils.rnScriptSuccess
import com.videogo.util.ThreadManager
import io.realm.RealmConfiguration

class RNScriptRealmAbility {

    private val cacheRealmConfiguration: MutableMap<String, RealmConfiguration?> by lazy { mutableMapOf() }

    private fun getProductInfo(params: ReadableMap?, callBack: Callback?) {

    }

    private fun getCameraResources(params: ReadableMap?, selectOne: Boolean, callBack: Callback?) {
        val primaryKey: String? = params?.getStringWithNull("primaryKey")
        // A non-empty primaryKey wins and the caller's where is ignored; for example, primaryKey
        // "A1" becomes key='A1'.
        val where: String? = if (primaryKey.isNullOrEmpty()) params?.getStringWithNull("where")
        else "key='$primaryKey'"
        queryRealm("com.videogo.model.v3.device.CameraResourceInfo", where, null, null, selectOne, callBack)
    }

    private fun getAiResources(params: ReadableMap?, selectOne: Boolean, callBack: Callback?) {
        val primaryKey: String? = params?.getStringWithNull("primaryKey")
        val where: String? = if (primaryKey.isNullOrEmpty()) params?.getStringWithNull("where")
        else "key='$primaryKey'"
        queryRealm("com.videogo.model.v3.device.AiResourceInfo", where, null, null, selectOne, callBack)
    }

    private fun deleteRealm(params: ReadableMap?, callBack: Callback?) {

    }

    private fun getDeviceInfos(params: ReadableMap?, selectOne: Boolean, callBack: Callback?) {
        val primaryKey: String? = params?.getStringWithNull("primaryKey")
        // Device lookups match on deviceSerial rather than key, so primaryKey "A1" becomes
        // deviceSerial='A1'.
        val where: String? = if (primaryKey.isNullOrEmpty()) params?.getStringWithNull("where")
        else "deviceSerial='$primaryKey'"
        queryRealm("com.videogo.model.v3.device.DeviceInfo", where, null, null, selectOne, callBack)
    }

    /**
     * 执行更新realm
     * */
    private fun updateRealm(params: ReadableMap?, callBack: Callback?) {
    }

    /**
     * 执行查询realm
     * */
    private fun readRealm(params: ReadableMap?, callBack: Callback?) {
        // All four params are optional and a missing one is passed on as null. readRealm always
        // asks for the full list, never a single record.
        val testClass = params?.getStringWithNull("className")
        val testWhere = params?.getStringWithNull("where")
        val realmName = params?.getStringWithNull("realmName")
        val realmModuleClass = params?.getStringWithNull("realmModule")

        queryRealm(testClass, testWhere, realmName, realmModuleClass, false, callBack)
    }

    /**
     * 封装查询的执行方法
     * @param className 需要查询的实体类 例如"com.videogo.model.v3.device.DeviceInfo"
     * @param where 查询语句，例如"deviceSerial='12345'"
     * @param realmName 数据库名称，例如"realmName"
     * @param realmModuleClass 数据库模块，例如"realmModuleClass"
     * @param selectOne 是否只查询一条数据
     * */
    private fun queryRealm(
        className: String?, where: String?, realmName: String?, realmModuleClass: String?,
        selectOne: Boolean, callBack: Callback?
    ) {
        try {
            val list = queryRealmList(className, where, realmName, realmModuleClass, callBack)
            // A null or empty list is still reported as success with payload "{}", so callers tell
            // "no data" apart from a result by the payload, not by an error.
            if (list.isNullOrEmpty()) {
                callBack?.rnScriptSuccess("{}", "Realm Select 未查到内容，name: ${realmName ?: ""} where: ${where ?: ""} class: $className")
            } else {
                // With selectOne, only the first element is serialized as one object; otherwise
                // the whole list is serialized as an array.
                val json = if (selectOne) JsonUtils.toJson(list[0]) else JsonUtils.toJson(list)
                callBack?.rnScriptSuccess(json, "Realm Select 成功，name: ${realmName ?: ""} where: ${where ?: ""} class: $className")
            }
        } catch (e: Throwable) {
            // Any Throwable from the lookup or from JSON serialization becomes an error callback
            // instead of propagating to the pool thread.
            callBack?.rnScriptError("Realm Select Error：${e}")
        }
    }

    private fun queryRealmList(
        className: String?, where: String?, realmName: String?, realmModuleClass: String?, callBack: Callback?
    ): List<Any>? {
        return null
    }


    /** 根据传进的 methodName 判断调用方法 */
    fun doByMethodName(methodName: String, params: ReadableMap?, callBack: Callback?) {
        // params are read and callBack is invoked on the pool thread, after this method has
        // returned.
        ThreadManager.getShortPool().execute { dispatchRealmMethod(methodName, this, params, callBack) }
    }



    companion object{
        fun dispatchRealmMethod(methodName: String, ability: RNScriptRealmAbility,
            params: ReadableMap?, callBack: Callback?) {
            // Matching is exact and case-sensitive. Singular names (getCameraResource,
            // getAIResource, getDeviceInfo) return one record and plural names return the list.
            // Note the "AI" spelling, so "getAiResources" falls to the else branch and reports an
            // error.
            when (methodName) {
                "getProductInfo" -> ability.getProductInfo(params, callBack)

                "getCameraResources" -> ability.getCameraResources(params, false, callBack)
                "getCameraResource" -> ability.getCameraResources(params, true, callBack)

                "getAIResources" -> ability.getAiResources(params, false, callBack)
                "getAIResource" -> ability.getAiResources(params, true, callBack)

                "deleteRealm" -> ability.deleteRealm(params, callBack)
                "readRealm" -> ability.readRealm(params, callBack)
                "updateRealm" -> ability.updateRealm(params, callBack)

                "getDeviceInfo" -> ability.getDeviceInfos(params, true, callBack)
                "getDeviceInfos" -> ability.getDeviceInfos(params, false, callBack)
                else -> callBack?.rnScriptError("RealmAbility 没有找到对应的执行方法 methodName：$methodName")
            }
        }

    }
}

/*
 * Routes a script call to one ability object by module name, passing the method name, parameters
 * and callback through unchanged. Each ability is built lazily on first use, so only the modules
 * actually called get created. The context is handed only to the storage and app abilities.
 */
package com.videogo.reactnative.script.ability

import android.content.Context
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReadableMap
import com.videogo.reactnative.script.dclog.RNScriptDcLog

class RNScriptAbilityManager(private val context: Context?) {
    private val storageAbility by lazy { RNScriptStorageAbility(context) }
    private val commonAbility by lazy { RNScriptCommonAbility() }
    private val appAbility by lazy { RNScriptAppAbility(context) }
    private val fileAbility by lazy { RNScriptFileAbility() }
    private val reportAbility by lazy { RNScriptReportAbility() }
    private val realmAbility by lazy { RNScriptRealmAbility() }
    private val memoryAbility by lazy { RNScriptMemoryAbility() }

    fun doAbility(moduleName: String, methodName: String, params: ReadableMap?, callBack: Callback?) {
        try {
            // An unknown module name matches no branch, so the callback is never invoked for it.
            when (moduleName) {
                "Common" -> commonAbility.getCommonInfo(methodName, callBack)
                "Storage" -> storageAbility.doByMethodName(methodName, params, callBack)
                "App" -> appAbility.killProcess(methodName, callBack)
                "File" -> fileAbility.doByMethodName(methodName, params, callBack)
                "Report" -> reportAbility.doByMethodName(methodName, params, callBack)
                "Realm" -> realmAbility.doByMethodName(methodName, params, callBack)
                "MemoryObj" -> memoryAbility.doByMethodName(methodName, params, callBack)
            }
        } catch (th: Throwable) {
            // Anything an ability throws on this thread is logged here instead of reaching the
            // bridge; work an ability passes to another thread is outside this try.
            RNScriptDcLog.nativeDoAbilityError(moduleName, methodName, th.toString())
        }
    }
}

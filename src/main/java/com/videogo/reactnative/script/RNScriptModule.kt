package com.videogo.reactnative.script

import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.videogo.reactnative.script.ability.RNScriptAbilityManager

/**
 * The scripts' entry from JavaScript: adding and removing scripts, and running a native ability.
 * Events that match a script come back through the "RNScriptPush" event.
 */
class RNScriptModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    private val abilityManager by lazy { RNScriptAbilityManager(reactApplicationContext) }

    override fun getName(): String = "RNScriptModule"

    @ReactMethod
    fun addRNScripts(params: ReadableMap?) {
        RNScriptEventManager.instance.addRNScripts(params, reactApplicationContext)
    }

    @ReactMethod
    fun unRegisterScript(params: ReadableMap?, callBack: Callback?) {
        RNScriptEventManager.instance.unRegisterScript(params, callBack)
    }

    @ReactMethod
    fun doAbility(moduleName: String, methodName: String, params: ReadableMap?, callBack: Callback?) {
        abilityManager.doAbility(moduleName, methodName, params, callBack)
    }
}

/*
 * Builds a React Native event map for each kind of matched script event and emits it to JavaScript
 * under the "RNScriptPush" event name. Each send method follows the same path: it calls
 * createEventMap for the shared fields, adds an "eventName" plus fields for that kind of event,
 * writes an rnInfoLog line, and hands the map to emitToJs. The class holds no state of its own, so
 * calls do not depend on each other's order.
 */
package com.videogo.reactnative.script

import android.app.Activity
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.facebook.react.modules.core.RCTNativeAppEventEmitter
import com.videogo.eventbus.mixedevent.ApplicationSwitchEvent
import com.videogo.ezhybridnativesdk.EZReactContextManager
import com.videogo.reactnative.script.bean.RNScriptBean
import com.videogo.reactnative.script.utils.rnInfoLog
import com.ys7.sdk.devops.log.data.DbLogItem
import org.json.JSONObject

class RNScriptEventDispatcher {
    /**
     * Every emitted event starts from this map, so the JS side always receives scriptId and index
     * together with the event-specific fields.
     */
    fun createEventMap(script: RNScriptBean.ScriptEvent): WritableMap {
        val eventMap = Arguments.createMap()
        eventMap.putString("scriptId", script.scriptId)
        eventMap.putInt("index", script.index)
        return eventMap
    }

    /**
     * Each step of this chain uses a safe call, so when there is no current React context the emit
     * is skipped and the event is dropped without an error.
     */
    fun emitToJs(params: WritableMap) {
        EZReactContextManager.getReactNativeHost().reactInstanceManager.currentReactContext?.getJSModule(
            RCTNativeAppEventEmitter::class.java
        )?.emit("RNScriptPush", params)
    }

    fun onPageLifeCycleEvent(
        script: RNScriptBean.ScriptEvent,
        activity: Activity,
        type: String
    ) {
        val eventMap = createEventMap(script)
        eventMap.putString("eventName", "EVENT_RN_SCRIPT_PAGE")
        eventMap.putString("type", type)
        eventMap.putString("page", activity.javaClass.name)
        rnInfoLog("onPageLifeCycle scriptId:${script.scriptId} type:${type} page:${activity.javaClass.name}")
        emitToJs(eventMap)
    }

    fun sendDcLogEvent(
        script: RNScriptBean.ScriptEvent,
        systemName: String?,
        paramsJson: JSONObject
    ) {
        // A null or empty systemName returns before any map is built, so nothing is logged or
        // emitted.
        if (systemName.isNullOrEmpty()) {
            return
        }
        val eventMap = createEventMap(script)
        eventMap.putString("eventName", "EVENT_RN_SCRIPT_DCLOG")
        eventMap.putString("systemName", systemName)
        // The JSON object is sent as a serialized string, so the JS side has to parse "content"
        // itself.
        val eventContent = paramsJson.toString()
        eventMap.putString("content", eventContent)
        rnInfoLog("sendDcLogEvent scriptId:${script.scriptId} systemName:$systemName")
        emitToJs(eventMap)
    }

    fun sendHttpEvent(
        script: RNScriptBean.ScriptEvent,
        url: String,
        method: String,
        code: Int,
        obj: JSONObject
    ) {
        val eventMap = createEventMap(script)
        eventMap.putString("eventName", "EVENT_RN_SCRIPT_HTTP")
        eventMap.putString("url", url)
        // The HTTP method goes under the key "type", the same key that page events use for the
        // lifecycle type.
        eventMap.putString("type", method)
        eventMap.putInt("httpCode", code)
        eventMap.putString("response", obj.toString())
        rnInfoLog("sendHttpEvent scriptId:${script.scriptId} url:${script.url ?: ""} type:${script.type ?: ""} httpCode:${code}")
        emitToJs(eventMap)
    }

    fun sendPushMsg(
        script: RNScriptBean.ScriptEvent,
        item: DbLogItem
    ) {
        val eventMap = createEventMap(script)
        eventMap.putString("eventName", "EVENT_RN_SCRIPT_PUSH")
        eventMap.putString("content", item.content)
        rnInfoLog("sendPushMsg scriptId:${script.scriptId} content:${item.content ?: ""}")
        emitToJs(eventMap)
    }

    fun sendXLogEvent(
        script: RNScriptBean.ScriptEvent,
        item: DbLogItem
    ) {
        val eventMap = createEventMap(script)
        // Maps the numeric level to a name. For example, level 3 becomes "WARNING". Any value
        // outside 1..4 gives an empty string, and the event is still emitted.
        val levelStr = when (item.level) {
            1 -> "DEBUG"
            2 -> "INFO"
            3 -> "WARNING"
            4 -> "ERROR"
            else -> ""
        }
        eventMap.putString("eventName", "EVENT_RN_SCRIPT_XLOG")
        // Null tag, type and content are replaced with "", so these keys never carry null to JS.
        eventMap.putString("tag", item.tag ?: "")
        eventMap.putString("level", levelStr)
        eventMap.putString("type", item.type ?: "")
        eventMap.putString("content", item.content ?: "")
        rnInfoLog("sendXLogEvent scriptId:${script.scriptId} tag: ${item.tag ?: ""} level: ${levelStr} type:${item.type ?: ""}")
        emitToJs(eventMap)
    }

    fun onApplicationSwitchEvent(
        script: RNScriptBean.ScriptEvent,
        event: ApplicationSwitchEvent
    ) {

    }
}

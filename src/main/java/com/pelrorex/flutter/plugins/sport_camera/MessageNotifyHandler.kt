/*
 * Relays JSON strings to a Flutter event stream as decoded maps. onListen stores the sink and
 * onCancel clears it. sendMsg parses its input into a string-keyed map and emits that map only
 * while a listener is attached.
 */
package com.pelrorex.flutter.plugins.sport_camera

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.videogo.util.LogUtil
import io.flutter.plugin.common.EventChannel

class MessageNotifyHandler : EventChannel.StreamHandler {
    private companion object {
        private const val TAG = "MessageNotifyHandler"
    }

    val gson: Gson = Gson()

    private var eventSink: EventChannel.EventSink? = null

    override fun onCancel(arguments: Any?) {
        LogUtil.d(TAG, "onCancel. arguments:$arguments")
        eventSink = null
    }

    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
        LogUtil.d(TAG, "onListen. arguments:$arguments, events:$events")
        eventSink = events
    }

    fun sendMsg(ext: String?) {
        // With no active listener the message is dropped, not queued.
        if (eventSink == null) return
        try {
            val type = object : TypeToken<Map<String, Any>>() {}.type
            val map: Map<String, Any> = gson.fromJson(ext, type)
            eventSink!!.success(map);
            LogUtil.d(TAG, "notifyData success ext = $ext")
        } catch (tr: Exception) {
            // Malformed JSON lands here and is only logged, so callers never see a parse failure.
            LogUtil.e(TAG, "notifyData error ext = $ext")
        }
    }
}

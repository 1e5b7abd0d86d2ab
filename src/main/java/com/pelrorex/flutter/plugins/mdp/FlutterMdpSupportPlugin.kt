/*
 * Connects a Flutter channel to two native sources: mock HTTP responses read by reflection from a
 * class loaded by name, and a boolean switch stored in SharedPreferences. Flutter pulls mock data
 * with getUrlMockResponse, which turns each entry into a plain map, and asks for switch values
 * with getSwitchConfig. Native code pushes mock changes through the static
 * notifyMockResponseChangeToFlutter, which posts an EventBus event. Each attached instance
 * receives that event on the main thread and forwards it over its channel. Instances register with
 * EventBus on attach and unregister on detach, so events posted while no instance is attached
 * reach nobody.
 */
package com.pelrorex.flutter.plugins.mdp

import android.content.Context
import com.videogo.flutter.plugins.OblatixFlutterMdpSupportPlugin
import com.videogo.util.LogUtil
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FlutterMdpSupportPlugin  : FlutterPlugin {

    /**
     * Set in setupChannel and cleared on detach; while it is null, switch lookups return false.
     */
    private var applicationContext: Context? = null
    companion object {
        private const val TAG = "FlutterMdpSupportPlugin"
        const val METHOD_GET_URL_MOCK_RESPONSE = "MdpSupport.getUrlMockResponse"
        const val METHOD_NOTIFY_URL_MOCK_RESPONSE_CHANGE = "MdpSupport.notifyUrlMockResponseChange"
        const val METHOD_GET_SWITCH_CONFIG = "MdpSupport.getSwitchConfig"

        const val CHANNEL_NAME = "oblatix/flutter/mdpSupport"

        private const val SWITCH_CONFIG_SP_NAME = "dev_helper"
        /**
         * The only switch key recognised; it is used both to match the request argument and as the
         * preference key.
         */
        private const val KEY_ROUTE_FOLLOW_LOCATION_DETAIL_OVERLAY = "KEY_ROUTE_FOLLOW_LOCATION_DETAIL_OVERLAY"

        /**
         * 转换为 Map<String, Map<String, Any?>>， 用于Flutter侧解析
         *
         * @param originalMap 原始字典
         * @return 转换后的map，原始字典为 null 时返回 null
         */
        fun convertMaps(originalMap: Map<String, MockResponseInfo>?): Map<String, Map<String, Any?>>? {
            // Null input gives null; otherwise each MockResponseInfo is turned into a plain map
            // with toMap() and its key is kept unchanged.
            val mutableMap = originalMap?.let {
                mutableMapOf<String, Map<String, Any?>>().apply {
                    originalMap.forEach { (key, value) -> this[key] = value.toMap() }
                }
            }
            return mutableMap
        }

        /**
         * 通知mock数据变更
         */
        fun notifyMockResponseChangeToFlutter(data: Map<String, MockResponseInfo>) {
            val mockList = convertMaps(data)
            val event = MdpSupportEvent(
                method = METHOD_NOTIFY_URL_MOCK_RESPONSE_CHANGE,
                arguments = mockList
            )
            // The method is static, so callers need no instance; delivery depends on an attached
            // instance being subscribed through onMdpSupportEvent.
            EventBus.getDefault().post(event)
        }
    }
    private var methodChannel: MethodChannel? = null
    /**
     * 转换原始 mock 数据为 Flutter 侧可解析的 map
     *
     * @param rawMap 原始map
     * @return 转换后的map，为空时返回 null
     */
    private fun convertRawMockData(rawMap: Map<*, *>): Map<String, Map<String, Any?>>? {
        val result = mutableMapOf<String, Map<String, Any?>>()
        for ((key, value) in rawMap) {
            // Entries with a key that is not a String, or with a null value, are skipped.
            if (key !is String || value == null) continue
            // The key returned by fixMockKey, not the raw key, is used in the result.
            val mockKey = OblatixFlutterMdpSupportPlugin.fixMockKey(key)
            try {
                // A value that is already a map is taken as is, with unchecked key types;
                // otherwise a toMap() declared on the value's own class is called reflectively; if
                // that throws, the catch block reads fields instead.
                val mapResult: Map<String, Any?>? = if (value is Map<*, *>) {
                    @Suppress("UNCHECKED_CAST")
                    value as Map<String, Any?>
                } else {
                    @Suppress("UNCHECKED_CAST")
                    value.javaClass.getDeclaredMethod("toMap").invoke(value) as? Map<String, Any?>
                }
                // If toMap() returns something other than a map, the cast gives null and the entry
                // is skipped without trying the field fallback.
                if (mapResult != null) {
                    result[mockKey] = mapResult
                }
            } catch (e: Exception) {
                try {
                    // getDeclaredField sees only fields declared on the value's own class; if any
                    // of the three is missing, the whole entry is dropped and the error is logged.
                    val methodField = value.javaClass.getDeclaredField("method")
                    val codeField = value.javaClass.getDeclaredField("code")
                    val responseField = value.javaClass.getDeclaredField("response")
                    methodField.isAccessible = true
                    codeField.isAccessible = true
                    responseField.isAccessible = true
                    // Defaults: method "", code 200 and response "" whenever a field is null or
                    // holds another type.
                    val map = mapOf(
                        "method" to (methodField.get(value) as? String ?: ""),
                        "code" to (codeField.get(value) as? Int ?: 200),
                        "response" to (responseField.get(value) as? String ?: "")
                    )
                    result[mockKey] = map
                } catch (e2: Exception) {
                    LogUtil.e(TAG, "convertRawMockData field error: ${e2.message}")
                }
            }
        }
        // An empty result is sent as null, in the same way that convertMaps returns null for
        // absent data.
        return if (result.isEmpty()) null else result
    }

    private fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            METHOD_GET_URL_MOCK_RESPONSE -> {
                LogUtil.i(TAG, "onMethodCall: getUrlMockResponse called from Flutter")
                try {
                    // The class is loaded by name and the method is invoked with a null receiver,
                    // so getFlutterMockData must be static; a missing class or method throws, and
                    // Flutter then receives null.
                    val clazz = Class.forName("com.ys7.sdk.devops.log.http.mock.HttpMockDataManager")
                    val method = clazz.getDeclaredMethod("getFlutterMockData")
                    val resData = method.invoke(null)
                    LogUtil.i(TAG, "getFlutterMockData resData: $resData, type: ${resData?.javaClass?.name}")
                    // Any result that is not a map is sent as null.
                    val data = if (resData is Map<*, *>) {
                        LogUtil.i(TAG, "getFlutterMockData map size: ${resData.size}")
                        convertRawMockData(resData)
                    } else null
                    LogUtil.i(TAG, "getFlutterMockData result to Flutter: $data")
                    result.success(data)
                } catch (e: Exception) {
                    LogUtil.e(TAG, "getFlutterMockData error: ${e.message}")
                    e.printStackTrace()
                    // Failures are reported as success(null), not as an error, so Flutter sees the
                    // same value as when there is no data.
                    result.success(null)
                }
            }
            METHOD_GET_SWITCH_CONFIG -> {
                // A missing key yields null, which falls through to the else branch and returns
                // false.
                val key = call.argument<String>("key")
                val enabled = when (key) {
                    KEY_ROUTE_FOLLOW_LOCATION_DETAIL_OVERLAY -> {
                        applicationContext?.getSharedPreferences(SWITCH_CONFIG_SP_NAME, Context.MODE_PRIVATE)
                            ?.getBoolean(KEY_ROUTE_FOLLOW_LOCATION_DETAIL_OVERLAY, false) ?: false
                    }
                    else -> false
                }
                LogUtil.i(TAG, "getSwitchConfig key=$key enabled=$enabled")
                result.success(enabled)
            }
            else -> result.notImplemented()
        }
    }

    private fun setupChannel(messenger: BinaryMessenger, context: Context) {
        applicationContext = context.applicationContext
        methodChannel = MethodChannel(messenger, CHANNEL_NAME).apply {
            setMethodCallHandler { call, result ->
                onMethodCall(call, result)
            }
        }
    }

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        LogUtil.i(TAG, "onAttachedToEngine, registering channel: $CHANNEL_NAME")
        setupChannel(binding.binaryMessenger, binding.applicationContext)
        // Registration happens after the channel exists, so delivered events find a channel to
        // forward to.
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        methodChannel?.setMethodCallHandler(null)
        methodChannel = null
        applicationContext = null
        EventBus.getDefault().unregister(this)
    }
    /**
     * MAIN delivers the event on the Android main thread, where platform channel calls are made;
     * the method and arguments are forwarded unchanged, and with a null channel the event is
     * dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMdpSupportEvent(event: MdpSupportEvent) {
        LogUtil.i(TAG, "onMdpSupportEvent: method=${event.method}, arguments=${event.arguments}")
        methodChannel?.invokeMethod(event.method, event.arguments)
    }

}

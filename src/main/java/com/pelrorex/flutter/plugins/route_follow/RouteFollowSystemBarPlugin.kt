/*
 * Lets Flutter turn the system navigation bar override of the current activity on or off through a
 * single channel method.
 */
package com.pelrorex.flutter.plugins.route_follow

import android.content.Context

import com.pelrorex.flutter.activity.OblatixFlutterWithEngineGroupActivity
import com.pelrorex.flutter.plugins.BaseFlutterPlugin

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * Flutter 侧通过 setActive 切换当前
 * [com.pelrorex.flutter.activity.OblatixFlutterWithEngineGroupActivity] 的系统导航栏覆盖状态。
 */
class RouteFollowSystemBarPlugin : BaseFlutterPlugin() {

    companion object {
        private const val TAG = "RouteFollowSystemBarPlugin"
        private const val CHANNEL_NAME = "oblatix/flutter/route_follow_system_bar"
        private const val METHOD_SET_ACTIVE = "RouteFollowSystemBar.setActive"
        private const val ARG_ACTIVE = "active"
    }

    override fun getPluginChannelName(): String = CHANNEL_NAME

    override fun getMethodCallHandlerImpl(context: Context): MethodChannel.MethodCallHandler {
        return MethodCallHandlerImpl()
    }

    inner class MethodCallHandlerImpl : MethodChannel.MethodCallHandler {
        override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
            when (call.method) {
                METHOD_SET_ACTIVE -> {
                    // Replies false without doing anything when the active argument is absent or
                    // null, or when the current activity is not an
                    // OblatixFlutterWithEngineGroupActivity, so Flutter can tell that the override
                    // was not applied.
                    val active = call.argument<Boolean>(ARG_ACTIVE)
                    val activity = pluginCurrentActivity as? OblatixFlutterWithEngineGroupActivity
                    if (active == null || activity == null) {
                        result.success(false)
                        return
                    }
                    activity.setRouteFollowSystemNavigationBarOverride(active)
                    result.success(true)
                }
                else -> result.notImplemented()
            }
        }
    }
}

package com.pelrorex.flutter.plugins.common

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.pelrorex.flutter.activity.KeepAliveSettingActivity
import com.pelrorex.flutter.constants.OblatixFlutterConstants
import com.pelrorex.flutter.plugins.BaseFlutterPlugin
import com.pelrorex.flutter.util.KeepAliveSettingHelper
import com.pelrorex.flutter.util.LogFileUploadUtil
import com.videogo.eventbus.AppMoveToBackEvent
import com.videogo.eventbus.PageCanPopEvent
import com.videogo.eventbus.mixedevent.LogoutPrepareEvent
import com.videogo.eventbus.msg.GotoGuradListEvent
import com.videogo.eventbus.msg.GotoMessageListEvent
import com.videogo.eventbus.msg.GotoRealtimeEvent
import com.videogo.util.ActivityUtil
import com.videogo.util.LogUtil
import com.videogo.util.ThreadManager
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The app's common business calls for Dart on the channel that the app's own calls to Dart use
 * ("oblatix/flutter/health_common_business", methods named as in [OblatixFlutterConstants]):
 * watermark settings and styles, log uploads, the logout that waits for Dart to prepare (route
 * follow, "Common.routeFollow.prepareLogout" as the account page asks it), and keep-alive. On the main
 * tab's engine it also asks Dart whether its page can go back (the main tab's back key) and opens the
 * page of a clicked push.
 */
class CommonBusinessPlugin : BaseFlutterPlugin() {
    companion object {
        const val CHANNEL_NAME = "oblatix/flutter/health_common_business"
        const val TAG = "CommonBusinessPlugin"
        /** How long a logout waits for Dart's preparation. */
        const val LOGOUT_PREPARE_TIMEOUT_MS = 3000L
        const val RECENT_LOG_SLICE_BYTES = 2L * 1024 * 1024
        const val RECENT_LOG_COOLDOWN_MS = 10L * 60 * 1000
        const val PATH_TIMEOUT_MS = 10_000L
    }

    val mainHandler = Handler(Looper.getMainLooper())
    private var attached = false

    override fun getPluginChannelName(): String = CHANNEL_NAME

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        super.onAttachedToEngine(binding)
        attached = true
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        attached = false
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
        super.onDetachedFromEngine(binding)
    }

    /**
     * Claimed during delivery (the poster reads the claim right after posting): Dart prepares the
     * logout, then the event completes; without an answer in time it completes anyway.
     */
    @Subscribe
    fun onLogoutPrepare(event: LogoutPrepareEvent) {
        if (!attached || !event.tryClaim()) return
        val timeout = Runnable {
            LogUtil.w(TAG, "route follow logout prepare timed out")
            event.complete()
        }
        mainHandler.postDelayed(timeout, LOGOUT_PREPARE_TIMEOUT_MS)
        mainHandler.post {
            sendMethodToFlutter("Common.routeFollow.prepareLogout", null, callback = LogoutPrepareResultCallback(this, timeout, event))
        }
    }

    /** Only the main tab's plug-in answers what the main tab posts. */
    private fun onMainTab() = attached && mFlutterActivity != null && mFlutterActivity === ActivityUtil.getMainTabActivity()

    /**
     * The main tab's back key: the app moves back only when Dart's page can't go back; with no answer
     * from Dart the press goes on to the page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPageCanPop(event: PageCanPopEvent) {
        if (!onMainTab()) return
        val keyEvent = event.event
        invokeMethod(OblatixFlutterConstants.METHOD_ROUTE_CAN_POP, emptyMap<String, Any>(), object : MethodChannel.Result {
            override fun success(result: Any?) = EventBus.getDefault().post(AppMoveToBackEvent(keyEvent, result != true))
            override fun error(code: String, message: String?, details: Any?) = EventBus.getDefault().post(AppMoveToBackEvent(keyEvent, false))
            override fun notImplemented() = EventBus.getDefault().post(AppMoveToBackEvent(keyEvent, false))
        })
    }

    /** A clicked push (PushUiUtil) opens its page in the main tab's Dart. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGotoMessageList(event: GotoMessageListEvent) {
        if (onMainTab()) sendMethodToFlutter(OblatixFlutterConstants.METHOD_EVENT_MESSAGE_LIST_PAGE, null)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGotoRealtime(event: GotoRealtimeEvent) {
        if (onMainTab()) sendMethodToFlutter(OblatixFlutterConstants.METHOD_EVENT_REALTIME_GUARD_LIST_PAGE, mapOf("serial" to event.serial,
            "userName" to event.userName, "userAvatar" to event.userAvatar, "beginTime" to event.beginTime, "ext" to event.ext))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGotoGuardList(event: GotoGuradListEvent) {
        if (onMainTab()) sendMethodToFlutter(OblatixFlutterConstants.METHOD_EVENT_MY_ACCEPT_GUARD_LIST_PAGE, mapOf("ext" to event.ext))
    }

    override fun getMethodCallHandlerImpl(context: Context): MethodChannel.MethodCallHandler {
        val watermarkManager = WatermarkManager(context)
        return MethodChannel.MethodCallHandler { call: MethodCall, result: MethodChannel.Result ->
            when (call.method) {
                OblatixFlutterConstants.METHOD_GET_WATERMARK_SETTINGS -> result.success(watermarkManager.getWatermarkSettings(call.argument<Int>("type") ?: 0))
                OblatixFlutterConstants.METHOD_UPDATE_WATERMARK_SETTINGS -> {
                    watermarkManager.updateWatermarkSettings(call.arguments<Map<String, Any?>>() ?: emptyMap())
                    result.success(true)
                }
                OblatixFlutterConstants.METHOD_GET_WATERMARK_STYLES -> ThreadManager.getShortPool().execute {
                    val styles = watermarkManager.getWatermarkStyles()
                    mainHandler.post { result.success(styles) }
                }
                "getWatermarkLocalPath" -> {
                    // The copy or lookup runs off the main thread; a path that takes too long answers null.
                    val replied = AtomicBoolean(false)
                    val reply = ReplyOnMainCallback(replied, this, result)
                    mainHandler.postDelayed({ reply(null) }, PATH_TIMEOUT_MS)
                    val fileName = call.argument<String>("fileName") ?: ""
                    ThreadManager.getShortPool().execute { reply(watermarkManager.getWatermarkLocalPath(fileName).ifEmpty { null }) }
                }
                OblatixFlutterConstants.METHOD_UPLOAD_LOG_FILE -> LogFileUploadUtil.queryUploadInfo(
                    call.argument<String>("token") ?: "",
                    call.argument<String>("deviceType") ?: "",
                    call.argument<String>("deviceSerial") ?: "",
                    LogFileUploadCallback(result)
                )
                OblatixFlutterConstants.METHOD_UPLOAD_RECENT_LOG -> {
                    val deviceSerial = call.argument<String>("deviceSerial") ?: ""
                    LogFileUploadUtil.uploadRecentLogSlice(
                        call.argument<String>("reason") ?: "flutter", deviceSerial,
                        RECENT_LOG_SLICE_BYTES, RECENT_LOG_COOLDOWN_MS, RecentLogUploadCallback(deviceSerial)
                    )
                    result.success(true)
                }
                // keep-alive (KeepAliveSettingHelper), from the current page where there is one
                OblatixFlutterConstants.METHOD_IS_KEEP_ALIVE_READY -> result.success(KeepAliveSettingHelper.isKeepAliveReady(context))
                OblatixFlutterConstants.METHOD_GET_KEEP_ALIVE_DEVICE_INFO -> result.success(KeepAliveSettingHelper.getKeepAliveDeviceInfo())
                OblatixFlutterConstants.METHOD_GET_BATTERY_OPTIMIZE_STATUS -> result.success(KeepAliveSettingHelper.isIgnoringBatteryOptimizations(context))
                OblatixFlutterConstants.METHOD_REQUEST_BATTERY_OPTIMIZATION -> result.success(KeepAliveSettingHelper.requestIgnoreBatteryOptimization(mFlutterActivity ?: context))
                OblatixFlutterConstants.METHOD_OPEN_BATTERY_OPTIMIZE_SETTING -> result.success(KeepAliveSettingHelper.openBatteryOptimizeSetting(mFlutterActivity ?: context))
                OblatixFlutterConstants.METHOD_OPEN_POWER_MANAGE_SETTING -> result.success(KeepAliveSettingHelper.openPowerManageSetting(mFlutterActivity ?: context))
                OblatixFlutterConstants.METHOD_OPEN_AUTO_START_SETTING -> result.success(KeepAliveSettingHelper.openAutoStartSetting(mFlutterActivity ?: context))
                OblatixFlutterConstants.METHOD_OPEN_KEEP_ALIVE_SETTING -> {
                    val from = mFlutterActivity ?: context
                    from.startActivity(Intent(from, KeepAliveSettingActivity::class.java).apply { if (from !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) })
                    result.success(true)
                }
                else -> result.notImplemented()
            }
        }
    }
}

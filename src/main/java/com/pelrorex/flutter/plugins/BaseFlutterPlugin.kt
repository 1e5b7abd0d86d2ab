/*
 * Provides an abstract Flutter plugin that owns one MethodChannel, which it creates when the
 * plugin attaches to the engine and clears on detach. Subclasses supply the channel name and the
 * handler for calls coming from Dart. Native code sends calls to Dart through invokeMethod or
 * sendMethodToFlutter. The annotated event method forwards each FlutterEvent it receives to Dart
 * on the main thread. All outbound calls are silently dropped while no channel exists, that is,
 * before attach or after detach.
 */
package com.pelrorex.flutter.plugins

import android.app.Activity
import android.content.Context
import com.pelrorex.flutter.common.FlutterEvent
import com.videogo.util.LogUtil
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseFlutterPlugin : FlutterPlugin {
    companion object {
        const val TAG = "BaseFlutterPlugin"
    }

    /**
     * Backing store for pluginCurrentActivity, null until set; subclasses overriding that property
     * may bypass it.
     */
    var mFlutterActivity: Activity? = null

    open var pluginCurrentActivity: Activity?      // 当前操作页面
        get() = mFlutterActivity
        set(currentActivity) {
            mFlutterActivity = currentActivity
        }

    /**
     * Non-null only between onAttachedToEngine and onDetachedFromEngine, which is why every send
     * path checks it first.
     */
    private var mMethodChannel: MethodChannel? = null

    abstract fun getMethodCallHandlerImpl(context: Context): MethodChannel.MethodCallHandler

    abstract fun getPluginChannelName():String

    /**
     * The handler is built once per attach with the application context, not an Activity.
     */
    private fun setupChannel(messenger: BinaryMessenger, context: Context) {
        val channel = MethodChannel(
            messenger, getPluginChannelName()
        )
        mMethodChannel = channel
        channel.setMethodCallHandler(getMethodCallHandlerImpl(context))
    }

    /**
     * Passes the caller's Result straight through, including notImplemented, unlike
     * sendMethodToFlutter.
     */
    fun invokeMethod(method: String, arguments: Any, callback: MethodChannel.Result) {
        mMethodChannel?.invokeMethod(method, arguments, callback)
    }

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        val messager = binding.binaryMessenger
        val context = binding.applicationContext
        setupChannel(messager, context)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // The handler is cleared before the reference is dropped, so Dart calls arriving after
        // detach find no handler.
        mMethodChannel?.setMethodCallHandler(null)
        mMethodChannel = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: FlutterEvent) {
        LogUtil.d(TAG, "FlutterEvent:${event.method},${event.arguments}")
        sendMethodToFlutter(event.method, event.arguments)
    }

    /**
     * The callback sees success and error but never notImplemented. With isNeedRetry true and
     * delayMillis 500, a notImplemented reply resends the call once after 500 ms; the resend has
     * no retry and no callback, so there are at most two attempts.
     */
    fun sendMethodToFlutter(
        methodName: String,
        arguments: Any?,
        isNeedRetry: Boolean = false,
        delayMillis: Long = 0,
        callback: MethodChannel.Result? = null
    ) {
        mMethodChannel?.let { channel ->
            channel.invokeMethod(methodName, arguments, object : MethodChannel.Result {
                override fun success(o: Any?) {
                    LogUtil.i(TAG, "原生调用invokeFlutterMethod-success:${methodName} ${o}")
                    callback?.success(o)
                }

                override fun error(s: String, s1: String?, o: Any?) {
                    LogUtil.e(TAG, "原生调用invokeFlutterMethod-error${methodName}")
                    LogUtil.e(TAG, "error s${s}, s1${s1}, o${o}")
                    callback?.error(s, s1, o)
                }

                override fun notImplemented() {
                    LogUtil.i(TAG, "原生调用invokeFlutterMethod-notImplemented${methodName}")
                    if(isNeedRetry){
                        // Resend once after the delay, without retry and without the callback
                        CoroutineScope(Dispatchers.IO).launch {
                            try {
                                delay(delayMillis)
                                // The wait happens on IO, but the resend moves back to Main
                                // because Flutter platform channels must be called on the main
                                // thread.
                                CoroutineScope(Dispatchers.Main).launch {
                                    sendMethodToFlutter(methodName,arguments)
                                }
                            }catch (exception:Exception){
                                exception.printStackTrace()
                            }
                        }
                    }

                }
            })
        }
    }

    /**
     * Fire-and-forget variant, so no reply or failure is observed.
     */
    fun invokeMethod(method: String, arguments: Any) {
        mMethodChannel?.let { channel ->
            channel.invokeMethod(method, arguments)
        }
    }
}

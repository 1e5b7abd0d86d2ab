/*
 * Native module, registered with the React bridge as IOTMiniProgramModule, that lets mini-program
 * pages act on the host activity. Building the module registers a non-exported receiver for the
 * crop-image broadcast, and invalidate unregisters it, so the receiver lives exactly as long as
 * the module. A single companion callback slot is used both by that receiver and by
 * cropNativeImageCallBack(json). Whichever of them runs first turns the JSON into a code/mime/path
 * map, invokes the callback and clears the slot. The keep-screen-on and microphone requests move
 * to the main looper before they touch the window or ask for RECORD_AUDIO, and they report back
 * through CallHelper.
 */
package com.videogo.reactnative.miniprogram

import android.Manifest
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.WindowManager
import androidx.annotation.Keep
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.BaseJavaModule
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableMap
import com.facebook.react.bridge.WritableNativeMap
import com.videogo.reactnative.R
import com.videogo.ysmp.core.YsmpReactActivity
import com.videogo.ysmp.util.CallHelper
import com.videogo.ysmp.util.ParamUtil
import com.videogo.ysmp.util.PermissionUtil
import org.json.JSONException
import org.json.JSONObject

/**
 * 小程序调用的 IoT 设备原生模块
 */
class IOTMiniProgramModule(reactContext: ReactApplicationContext) : BaseJavaModule()  {
    private var reactContext: ReactApplicationContext? = null
    private var callbackReceiver: CropImageReceiver

    init {
        this.reactContext = reactContext
        val filter = IntentFilter()
        // Only this action reaches CropImageReceiver, and RECEIVER_NOT_EXPORTED keeps broadcasts
        // from other apps from being delivered.
        filter.addAction("com.broadCase.MyBroadCastReceiver.cropImage")
        callbackReceiver = CropImageReceiver()
        this.reactContext?.let {
            it.registerReceiver(callbackReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        }
    }

    /**
     * Looked up on every access, so it gives whichever activity the React context holds at that
     * moment, or null.
     */
    val currentActivity: Activity?
        get() {
            return reactContext?.getCurrentActivity()
        }

    override fun getName(): String {
        return "IOTMiniProgramModule"
    }

    /**
     * Undoes the registration made in init, so the receiver does not outlive the module.
     */
    override fun invalidate() {
        super.invalidate()
        reactContext?.unregisterReceiver(callbackReceiver)
    }

    /**
     * Reads disable from the params: 1 adds FLAG_KEEP_SCREEN_ON to the current activity's window,
     * and any other value clears it. The flag is changed on the main thread, and success is
     * reported afterwards, even when there is no current activity and nothing changes.
     */
    @Keep
    fun idleTimerDisabled(params: ReadableMap, callback: Callback) {
        val `object` = ParamUtil.getParam(params)
        val flag = `object`.getInt("disable")
        Handler(Looper.getMainLooper())
            .post(Runnable {
                if (flag == 1) reactContext?.getCurrentActivity()
                    ?.getWindow()?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) else reactContext?.getCurrentActivity()
                    ?.getWindow()?.clearFlags(
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                    )
                CallHelper.callSucceed(callback)
            })

    }

    @Keep
    fun setMode(params: ReadableMap, callback: Callback) {

    }


    @ReactMethod
    fun getMusicMode(params: ReadableMap, callback: Callback) {

    }

    @ReactMethod
    fun openLockDetail(params: ReadableMap, callback: Callback) {
        var `object` = ParamUtil.getParam(params)
        var serial = `object`.getString("deviceSerial")
    }

    /**
     * Reads deviceSerial and mode, then asks for RECORD_AUDIO on the main thread, using
     * rn_live_talk_permission_denied_hint as the denial hint. The request is made only when the
     * current activity is a YsmpReactActivity. For any other activity nothing is requested and no
     * result is sent.
     */
    @Keep
    fun startMic(params: ReadableMap, callback: Callback) {
        val `object` = ParamUtil.getParam(params)
        val talkSerial = `object`.getString("deviceSerial")
        val level = `object`.getInt("mode")

        Handler(Looper.getMainLooper())
            .post(Runnable {
                if (reactContext?.getCurrentActivity() is YsmpReactActivity) {
                    // A one-element array serves as a mutable flag the callback object can change,
                    // so only the first onGranted or onDenied produces a result and later calls
                    // return early.
                    var handled = arrayOf(false)
                    PermissionUtil.requestPermission(
                        reactContext?.getCurrentActivity(),
                        Manifest.permission.RECORD_AUDIO,
                        currentActivity!!.resources.getString(
                            R.string.rn_live_talk_permission_denied_hint
                        ),
                        object : PermissionUtil.OnPermissionCallback {
                            // A grant starts the microphone work for the serial, and a denial
                            // reports code -1 with the microphone-permission message.
                            fun onResult(grant: Boolean) {
                                if (grant) {
                                    if (handled[0]) {
                                        return
                                    }
                                    handled[0] = true
                                    startMicBiz(talkSerial)
                                } else {
                                    if (handled[0]) {
                                        return
                                    }
                                    handled[0] = true
                                    // This three-argument call resolves to the companion's
                                    // onResult, not to this object's one-Boolean onResult.
                                    onResult(callback, -1, "开启律动失败,请开启麦克风权限")
                                }
                            }

                            override fun onGranted() {
                                onResult(true)
                            }

                            override fun onDenied() {
                                onResult(false)
                            }
                        })
                }
            })
    }

    @Keep
    fun stop(params: ReadableMap, callback: Callback) {

    }


    @Keep
    fun saveTimerPlan(params: ReadableMap, callback: Callback) {

    }

    @Keep
    fun getTimerPlanList(params: ReadableMap, callback: Callback) {
    }

    @Keep
    fun deleteTimerPlan(params: ReadableMap, callback: Callback) {
    }

    @Keep
    fun switchTimerPlan(params: ReadableMap, callback: Callback) {
    }

    @Keep
    fun getDeviceActionList(params: ReadableMap, callback: Callback) {
    }

    /**
     * Takes code and mime from the JSON in the intent's json extra, but takes path from the
     * intent's separate path extra rather than from the JSON.
     */
    class CropImageReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (cropNativeImageCallBack != null) {
                // A JSONException is only printed, and the callback then receives nothing, but it
                // is still cleared below.
                try {
                    val json = intent?.getStringExtra("json")
                    val `object` = JSONObject(json)

                    val map: WritableMap = WritableNativeMap()
                    map.putInt("code", `object`.optInt("code"))
                    map.putString("mime", `object`.optString("mime"))
                    map.putString("path", intent?.getStringExtra("path"))

                    cropNativeImageCallBack!!.invoke(map)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            // The slot is cleared even when no callback was set or parsing failed, so each stored
            // callback is invoked at most once.
            cropNativeImageCallBack = null
        }
    }

    companion object {
        /**
         * One static slot shared by every module instance and by the receiver, so only one crop
         * callback can be pending at a time.
         */
        private var cropNativeImageCallBack: Callback? = null
        /**
         * 剪切完图片回调
         */
        fun cropNativeImageCallBack(json: String?) {
            if (cropNativeImageCallBack != null) {
                try {
                    val `object` = JSONObject(json)
                    val map: WritableMap = WritableNativeMap()
                    map.putInt("code", `object`.optInt("code"))
                    // Here path is read from the JSON itself, unlike the broadcast route, which
                    // takes it from a separate intent extra.
                    map.putString("path", `object`.optString("path"))
                    map.putString("mime", `object`.optString("mime"))
                    cropNativeImageCallBack!!.invoke(map)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            cropNativeImageCallBack = null
        }

        private fun startMicBiz(talkSerial: String?) {}
        /**
         * Builds a map with code, adds msg only when it is non-empty, and passes the map to
         * CallHelper.callSucceed. For example, code -1 with the microphone message gives {code:
         * -1, msg: ...}, while a null msg leaves only code.
         */
        private fun onResult(callback: Callback?, code: Int, msg: String? = null) {
            val resultMap: WritableMap = Arguments.createMap()
            resultMap.putInt("code", code)
            if (!TextUtils.isEmpty(msg)) {
                resultMap.putString("msg", msg)
            }
            CallHelper.callSucceed(resultMap, callback)
        }

    }
}

/*
 * Gives the whole process one entry point for push. Each call goes to a single EzPushCore, which
 * passes it on to a PushClientManager. init must run first. Until then, the token getters return
 * an empty string, parseIntentFromClick returns null and the other calls do nothing.
 */
package com.videogo.push

import android.content.Context
import android.content.Intent
import com.videogo.util.LogUtil

object EzPush {

    /**
     * Every init call replaces this core, so a second init drops the earlier one.
     */
    private var ezPushCore: EzPushCore? = null
    private val TAG = "EzPush"

    fun getRefreshRegisterTokenJson(): String {
        return ezPushCore?.getRefreshRegisterTokenJson() ?: ""
    }
    fun getRegisterTokenJson(): String {
        return ezPushCore?.getRegisterTokenJson() ?: ""
    }
    fun init(context: Context, iPushOptions: IPushOptions, ezMsgReceiverListener: EzMsgReceiverListener) {
        val ezPushCore = EzPushCore()
        this.ezPushCore = ezPushCore
        ezPushCore.init(context, iPushOptions, ezMsgReceiverListener)
    }
    fun parseIntentFromClick(intent: Intent): EzPushReceiverInfo? {
        return ezPushCore?.parseIntentFromClick(intent)
    }
    /**
     * Any exception raised while storing the token is dropped without logging.
     */
    fun setRegisterTokenJson(token: String) {
        try {
            ezPushCore?.setRegisterTokenJson(token)
        } catch (e: Exception) {
        }
    }
    fun turnOffPush() {
        try {
            ezPushCore?.turnOffPush()
            // This log line runs even when no core exists, and then prints null for the hash.
            LogUtil.d(TAG, "EzPush 执行turnOffPush：ezPushCore：${ezPushCore?.hashCode()}")
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtil.e(TAG, "turnOffPush 异常报错 ${e.message}")
        }
    }
    fun turnOnPush() {
        try {
            ezPushCore?.turnOnPush()
            LogUtil.d(TAG, "EzPush 执行turnOnPush：ezPushCore：${ezPushCore?.hashCode()}")
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtil.e(TAG, "turnOnPush 异常报错 ${e.message}")
        }
    }
}

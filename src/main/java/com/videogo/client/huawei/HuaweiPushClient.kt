/*
 * Adapts Huawei Mobile Services push to the IPushClient interface, registered under an ARouter
 * path. initialize only enables HMS auto-init, and getToken reads the resulting token from
 * HuaWeiPushService. turnOnPush uses the context that initialize stored, so initialize must run
 * first. isSDKSupport asks HMS whether it is available, while isSupport checks only the device.
 */
package com.videogo.client.huawei

import android.content.Context
import android.content.Intent

import com.alibaba.android.arouter.facade.annotation.Route
import com.huawei.hms.api.HuaweiMobileServicesUtil
import com.huawei.hms.push.HmsMessaging
import com.videogo.push.EzMsgReceiverListener
import com.videogo.push.EzPushReceiverInfo
import com.videogo.push.IPushClient
import com.videogo.push.IPushOptions
import com.videogo.push.PushChannel
import com.videogo.util.LogUtil
import com.videogo.util.RomUtils

/**
 * 华为推送
 */
@Route(path = "/push/HMSPushClient", name = "华为推送", extras = 9)
class HuaweiPushClient : IPushClient {
    /**
     * Log tag used by turnOnPush.
     */
    private val TAG = "EzPush_HMS_Client"
    /**
     * Read in turnOnPush. If it has not been set by initialize, Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var pushContext: Context

    override fun getToken(): String? = HuaWeiPushService.huaweiToken

    override fun getType() = PushChannel.HUAWEI.value

    override fun initialize(context: Context, iPushOption: IPushOptions, ezMsgReceiverListener: EzMsgReceiverListener) {
        this.pushContext = context
        // Auto-init lets HMS obtain the token itself, because nothing in this class requests it.
        HmsMessaging.getInstance(context).isAutoInitEnabled = true
    }

    override fun turnOffPush() {
    }

    override fun isSDKSupport(context: Context): Boolean {
        try {
            // A result of 0 is the HMS success code, and any other code or any exception counts as
            // unavailable.
            return HuaweiMobileServicesUtil.isHuaweiMobileServicesAvailable(context) == 0
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return false
    }

    override fun isSupport(context: Context): Boolean {
        // Checks the device only, not HMS availability, which is what isSDKSupport checks.
        return RomUtils.checkHWDevice(context)
    }

    override fun parseIntentFromClick(intent: Intent): EzPushReceiverInfo? {
        val extras = intent.extras
        val id = extras?.getString("id")
        val username = extras?.getString("username")
        val ext = extras?.getString("ext")
        val alert = extras?.getString("alert")
        val pushTime = extras?.getString("pushTime")
        // Same rule as the Honor client: all five extras are required, and a non-numeric pushTime
        // throws NumberFormatException.
        if (id != null && username != null && ext != null && alert != null && pushTime != null) {
            return EzPushReceiverInfo().also {
                it.pushTime = pushTime.toLong()
                it.username = username
                it.id = id
                it.ext= ext
                it.alert = alert
            }
        }

        return null
    }

    override fun turnOnPush() {
        LogUtil.i(TAG, "huawei turnOnPush")
        HmsMessaging.getInstance(pushContext).turnOnPush()
    }

    /**
     * Left empty, since all setup happens in initialize.
     */
    override fun init(context: Context?) {}
}

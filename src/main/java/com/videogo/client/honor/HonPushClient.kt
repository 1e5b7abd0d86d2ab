/*
 * Adapts the Honor push SDK to the IPushClient interface and registers it under an ARouter path so
 * it can be found by route. initialize keeps the context and starts the SDK only when the device
 * reports Honor push support. getToken reads the token from HonorPushService and does not request
 * one here. parseIntentFromClick rebuilds a push message from the extras of a notification tap.
 */
package com.videogo.client.honor

import android.content.Context
import android.content.Intent

import com.alibaba.android.arouter.facade.annotation.Route
import com.hihonor.push.sdk.HonorPushCallback
import com.hihonor.push.sdk.HonorPushClient
import com.videogo.push.EzMsgReceiverListener
import com.videogo.push.EzPushReceiverInfo
import com.videogo.push.IPushClient
import com.videogo.push.IPushOptions
import com.videogo.push.PushChannel
import com.videogo.util.GlobalVariable
import com.videogo.util.RomUtils

@Route(path = "/push/HonorPushClient", name = "荣耀推送", extras = 9)
class HonPushClient : IPushClient {
    /**
     * Assigned only in initialize and not read elsewhere in this class.
     */
    lateinit var pushContext: Context

    override fun getToken(): String? = HonorPushService.honorToken

    override fun getType() = PushChannel.HONOR.value

    override fun init(context: Context?) {}

    override fun initialize(
        context: Context,
        iPushOption: IPushOptions,
        ezMsgReceiverListener: EzMsgReceiverListener
    ) {
        this.pushContext = context
        // Without Honor push support the SDK is never started, so getToken returns whatever
        // HonorPushService already holds, possibly null.
        if (HonorPushClient.getInstance().checkSupportHonorPush(context)) { // 荣耀Push是否可用
            HonorPushClient.getInstance().init(context, true)
        }
    }

    override fun turnOffPush() {
    }

    override fun isSDKSupport(context: Context): Boolean {
        // Any Exception from the support check is printed and reported as unsupported, so callers
        // get false instead of a throw.
        try {
            return HonorPushClient.getInstance().checkSupportHonorPush(context)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return false
    }

    override fun isSupport(context: Context): Boolean {
        // All three conditions must hold: Honor ROM, SDK support and the global switch.
        // Short-circuiting means the switch is never read on other ROMs. Unlike isSDKSupport,
        // exceptions are not caught here.
        return if (RomUtils.isHonorRom() && HonorPushClient.getInstance().checkSupportHonorPush(context)) {
            GlobalVariable.HONOR_PUSH_SWITCH.get() as Boolean
        } else false
    }

    override fun parseIntentFromClick(intent: Intent): EzPushReceiverInfo? {
        val extras = intent.extras
        val id = extras?.getString("id")
        val username = extras?.getString("username")
        val ext = extras?.getString("ext")
        val alert = extras?.getString("alert")
        val pushTime = extras?.getString("pushTime")
        // All five extras must be present, or the result is null. pushTime must parse as a Long:
        // "12345" gives 12345L, while "abc" throws NumberFormatException.
        if (id != null && username != null && ext != null && alert != null && pushTime != null) {
            return EzPushReceiverInfo().also {
                it.pushTime = pushTime.toLong()
                it.username = username
                it.id = id
                it.ext = ext
                it.alert = alert
            }
        }

        return null
    }

    override fun turnOnPush() {
        // Both callbacks are empty, so the caller never learns whether enabling notifications
        // succeeded.
        HonorPushClient.getInstance().turnOnNotificationCenter(object : HonorPushCallback<Void> {
            override fun onSuccess(result: Void?) {
            }

            override fun onFailure(errorCode: Int, errorString: String?) {
            }
        })
    }
}

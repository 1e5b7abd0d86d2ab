package com.videogo.client.xiaomi

import android.content.Context
import android.content.Intent
import com.alibaba.android.arouter.facade.annotation.Route
import com.videogo.push.EzMsgReceiverListener
import com.videogo.push.EzPushReceiverInfo
import com.videogo.push.IPushClient
import com.videogo.push.IPushOptions
import com.videogo.push.PushChannel
import com.videogo.util.LogUtil
import com.videogo.util.RomUtils
import com.xiaomi.mipush.sdk.MiPushClient

/**
 * 小米推送
 */
@Route(path = "/push/XiaomiPushClient", name = "小米推送", extras = 9)
class XiaomiPushClient : IPushClient {

    companion object {
        const val TAG = "EzPush_Xiaomi_Client"
    }

    private var appId: String? = null
    private var appKey: String? = null

    lateinit var pushContext: Context

    override fun init(context: Context?) {}

    override fun initialize(context: Context, iPushOption: IPushOptions, ezMsgReceiverListener: EzMsgReceiverListener) {
        pushContext = context
        // The manifest values carry an "XM_" prefix so that they stay strings.
        appId = getMateDataString(context, "XIAOMI_APPID")?.replace("XM_", "")
        appKey = getMateDataString(context, "XIAOMI_APPKEY")?.replace("XM_", "")
        if (appId != null && appKey != null) {
            turnOnPush()
        }
    }

    override fun isSDKSupport(context: Context): Boolean = try {
        MiPushClient.shouldUseMIUIPush(context)
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }

    override fun isSupport(context: Context): Boolean = RomUtils.isMiuiRom() && isSDKSupport(context)

    override fun getToken(): String? = MiPushClient.getRegId(pushContext)

    override fun getType(): Int = PushChannel.XIAOMI.value

    override fun parseIntentFromClick(intent: Intent): EzPushReceiverInfo? {
        val extras = intent.extras ?: return null
        val id = extras.getString("id")
        val username = extras.getString("username")
        val ext = extras.getString("ext")
        val alert = extras.getString("alert")
        val pushTime = extras.getString("pushTime")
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
        LogUtil.i(TAG, "xiaomi turnOnPush")
        MiPushClient.registerPush(pushContext, appId, appKey)
        MiPushClient.enablePush(pushContext)
    }

    override fun turnOffPush() {
        MiPushClient.disablePush(pushContext)
    }
}

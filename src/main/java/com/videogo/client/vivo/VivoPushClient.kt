/*
 * Connects the app's push layer to the vivo push SDK. initialize stores the context, initializes
 * the SDK client and then calls turnOnPush, even if initialization threw. Each state change
 * reported to turnOnPush's listener reads the register ID through getToken and passes any
 * non-empty one to EzPushUtils.refreshToken. getToken and turnOnPush read pushContext, so they
 * must run after initialize.
 */
package com.videogo.client.vivo

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.videogo.push.EzMsgReceiverListener
import com.videogo.push.EzPushReceiverInfo
import com.videogo.push.EzPushUtils
import com.videogo.push.IPushClient
import com.videogo.push.IPushOptions
import com.videogo.push.PushChannel
import com.videogo.util.LogUtil
import com.vivo.push.IPushActionListener
import com.vivo.push.PushClient
import com.vivo.push.util.VivoPushException

/**
 *vivo推送
 */
@Route(path = "/push/VPushClient", name = "VIVO推送", extras = 9)
class VivoPushClient : IPushClient {

    /**
     * Last non-null register ID seen by getToken. It is kept when the SDK later reports null.
     */
    private var token: String? = null
    lateinit var pushContext: Context

    companion object {
        const val TAG = "EzPushUtils"
    }

    override fun initialize(
        context: Context,
        iPushOption: IPushOptions,
        ezMsgReceiverListener: EzMsgReceiverListener
    ) {
        pushContext = context
        // A VivoPushException is only logged, so turnOnPush below still runs after a failed
        // initialization.
        try {
            PushClient.getInstance(context).initialize()
        } catch (e: VivoPushException) {
            e.printStackTrace()
            LogUtil.e(TAG, "vivo init exception, msg: ${e.message}")
        }
        turnOnPush()
    }

    override fun init(context: Context?) {

    }

    override fun isSDKSupport(context: Context): Boolean {
        // Manifest check failures are printed and ignored, and the result comes only from
        // isSupport. isSupport below repeats the same steps.
        try {
            PushClient.getInstance(context).checkManifest()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return PushClient.getInstance(context).isSupport
    }

    override fun isSupport(context: Context): Boolean {
        try {
            PushClient.getInstance(context).checkManifest()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return PushClient.getInstance(context).isSupport
    }

    override fun parseIntentFromClick(intent: Intent): EzPushReceiverInfo? {
        var pushReceiverInfo: EzPushReceiverInfo? = null
        val extras = intent.extras
        val id = extras?.getString("id")
        val username = extras?.getString("username")
        val ext = extras?.getString("ext")
        val alert = extras?.getString("alert")
        val pushTime = extras?.getString("pushTime")
        // Returns null unless all five extras are present. A non-numeric pushTime makes toLong
        // throw NumberFormatException.
        if (id != null && username != null && ext != null && alert != null && pushTime != null) {
            pushReceiverInfo = EzPushReceiverInfo()
            pushReceiverInfo.pushTime = pushTime.toLong()
            pushReceiverInfo.username = username
            pushReceiverInfo.id = id
            pushReceiverInfo.ext = ext
            pushReceiverInfo.alert = alert
        }
        return pushReceiverInfo
    }

    override fun getToken(): String? {
        LogUtil.i(
            TAG,
            "vivo getToken regId = ${PushClient.getInstance(pushContext).regId}"
        )
        // If regId is null, the previously cached value is returned instead; that value is null
        // when no ID was ever seen.
        if (PushClient.getInstance(pushContext).regId != null) {
            token = PushClient.getInstance(pushContext).regId
        }
        return token
    }

    override fun getType(): Int {
        return PushChannel.VIVO.value
    }

    override fun turnOnPush() {
        PushClient.getInstance(pushContext).turnOnPush(object : IPushActionListener {
            override fun onStateChanged(state: Int) {
                LogUtil.i(TAG, "turnOnPush status : $state")
                // This local val shadows the token field, which getToken has already updated. No
                // comparison with an earlier ID is made, so each state change with a non-empty ID
                // triggers a refresh.
                val token = getToken()
                if (!TextUtils.isEmpty(token)) {
                    EzPushUtils.refreshToken(token)
                }
            }
        })

    }

    override fun turnOffPush() {

    }
}

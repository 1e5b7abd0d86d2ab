/*
 * Connects the app's push layer to the Heytap (OPPO) push SDK. initialize stores the context and
 * reads the app key and secret from manifest metadata. Only when both exist does it initialize the
 * SDK and register through turnOnPush. The registration callback reports success or failure
 * through EzThirdPushUtils and passes a changed register ID to EzPushUtils.refreshToken.
 * turnOnPush reads pushContext, so it must run after initialize.
 */
package com.videogo.client.oppo

import android.content.Context
import android.content.Intent
import com.alibaba.android.arouter.facade.annotation.Route
import com.heytap.msp.push.HeytapPushManager
import com.heytap.msp.push.callback.ICallBackResultService
import com.videogo.constant.Config
import com.videogo.push.EzMsgReceiverListener
import com.videogo.push.EzPushReceiverInfo
import com.videogo.push.EzPushUtils
import com.videogo.push.EzThirdPushUtils
import com.videogo.push.IPushClient
import com.videogo.push.IPushOptions
import com.videogo.push.PushChannel
import com.videogo.util.LogUtil

/**
 * oppo推送
 */
@Route(path = "/push/OPushClient", name = "OPPO推送", extras = 9)
class OppoPushClient : IPushClient {

    companion object {
        const val TAG = "EzPush_Oppo_Client"
    }

    /**
     * Last register ID passed to refreshToken. It starts empty, so the first non-empty ID from
     * onRegister always differs and is forwarded.
     */
    private var token: String = ""
    private var appKey: String? = null
    private var appSecret: String? = null

    /**
     * Set by initialize; reading it earlier, as turnOnPush does, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var pushContext: Context

    override fun initialize(
        context: Context,
        iPushOption: IPushOptions,
        ezMsgReceiverListener: EzMsgReceiverListener
    ) {
        pushContext = context
        appKey = getMateDataString(context, "OPPOPUSH_APPKEY")
        appSecret = getMateDataString(context, "OPPOPUSH_APPSECRET")
        // If either metadata value is missing, the SDK is neither initialized nor registered here.
        if (appKey != null && appSecret != null) {
            // Every occurrence of "OP_" is removed, so "OP_abc" becomes "abc".
            appKey = appKey?.replace("OP_", "")
            appSecret = appSecret?.replace("OP_", "")
            HeytapPushManager.init(context, Config.LOGGING)
            turnOnPush()
        }
    }

    override fun getType(): Int {
        return PushChannel.OPPO.value
    }

    override fun init(context: Context?) {

    }

    override fun isSDKSupport(context: Context): Boolean {
        HeytapPushManager.init(context, Config.LOGGING)
        // Unlike isSupport, an exception from the support check is caught here and reported as
        // unsupported.
        return  try {
            HeytapPushManager.isSupportPush(context)
        } catch (e:Exception){
            e.printStackTrace()
            false
        }
    }

    override fun isSupport(context: Context): Boolean {
        HeytapPushManager.init(context, Config.LOGGING)
        return HeytapPushManager.isSupportPush(context)
    }

    override fun parseIntentFromClick(intent: Intent): EzPushReceiverInfo? {
        var pushReceiverInfo: EzPushReceiverInfo? = null
        val extras = intent.extras
        val id = extras?.getString("id")
        val username = extras?.getString("username")
        val ext = extras?.getString("ext")
        val alert = extras?.getString("alert")
        val pushTime = extras?.getString("pushTime")
        // A notification missing any of the five extras yields null. A pushTime that is not a
        // decimal number makes toLong throw NumberFormatException.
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
        // Reads the ID from the SDK, not from the cached token field.
        return HeytapPushManager.getRegisterID()
    }

    override fun turnOnPush() {
        HeytapPushManager.register(
            pushContext, appKey, appSecret,
            object : ICallBackResultService {
                override fun onUnRegister(p0: Int, p1: String?, p2: String?) {
                    LogUtil.i(TAG, "onUnRegister responseCode : $p0")
                }

                override fun onRegister(responeseCode: Int, registerID: String?, p2: String?, p3: String?) {

                    // Any non-null ID counts as a successful token fetch, even when it equals the
                    // cached one.
                    if (registerID != null) {
                        EzThirdPushUtils.submitGetTokenSuccess(getType())
                    }
                    LogUtil.i(
                        TAG,
                        "onRegister responseCode : $responeseCode  state : $registerID"
                    )
                    // Forwards the ID only when it changed, so a repeat registration with the same
                    // ID triggers no second refresh.
                    if (registerID != null && token != registerID) {
                        token = registerID
                        EzPushUtils.refreshToken(token)
                    }
                }

                override fun onError(responeseCode: Int, p1: String?, p2: String?, p3: String?) {
                    LogUtil.i(
                        TAG,
                        "onError responseCode : $responeseCode state : $p1"
                    )
                    // Every error callback is reported as a token failure for this channel,
                    // whatever its response code.
                    EzThirdPushUtils.submitGetTokenFailed(getType())
                }

                override fun onGetPushStatus(p0: Int, p1: Int) {
                    LogUtil.i(TAG, "onGetPushStatus responseCode : $p0 state : $p1")
                }

                override fun onSetPushTime(p0: Int, p1: String?) {
                    LogUtil.i(TAG, "onSetPushTime responseCode : $p0 pushTime : $p1")
                }

                override fun onGetNotificationStatus(p0: Int, p1: Int) {
                    LogUtil.i(TAG, "onGetNotificationStatus responseCode : $p0 state : $p1")
                }

            })
    }

    override fun turnOffPush() {

    }
}

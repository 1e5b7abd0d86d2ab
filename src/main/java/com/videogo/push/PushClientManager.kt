/*
 * Chooses and runs the app's push channels. A long-connection client from the router is always
 * initialized, and at most one vendor client is picked from a candidate list. That list is built
 * from ROM checks, or from each vendor SDK's own check when no ROM matches. Construction runs in a
 * fixed order: initialize the long client, fill the list, compensate if it is empty, dispatch the
 * first supported candidate, then report support events. Click parsing, token JSON building and
 * on/off toggling all read the one chosen vendor client, while the token state is a synchronized
 * list of per-channel JsonObject entries.
 */
package com.videogo.push

import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import com.oblatix.xrouter.XRouter
import com.google.gson.JsonObject
import com.videogo.util.CollectionUtil
import com.videogo.util.LocalInfo
import com.videogo.util.LogUtil
import com.videogo.util.RomUtils
import com.videogo.xrouter.navigator.AppMonitorNavigator
import com.videogo.xrouter.navigator.PushNavigator
import java.util.ArrayList
import java.util.Collections

/**
 * The context feeds every support check and initialize call, and the options and listener go to
 * whichever clients get initialized.
 */
class PushClientManager(
    private val context: Context,
    private val iPushOptions: IPushOptions,
    private val ezMsgReceiverListener: EzMsgReceiverListener
) {
    private var pushNavigator: PushNavigator = XRouter.getRouter().create(PushNavigator::class.java)

    /**
     * Order is priority, since dispatchClient takes the first entry that passes a check.
     */
    private var pushClientList = ArrayList<IPushClient>()

    /**
     * Stays null until dispatchClient finds a supported candidate, and stays null for good if none
     * does.
     */
    private var currentThirdPartPushClient: IPushClient? = null

    /**
     * Entries are matched by value in contains, because Gson's JsonObject equality compares
     * members, so an entry identical to an existing one is not added twice.
     */
    private var registerTokenJson: MutableList<JsonObject> = Collections.synchronizedList(
        ArrayList()
    )

    /**
     * Built on first access, which happens in the init block below.
     */
    private val longPushClient: IPushClient by lazy {
        pushNavigator.getEzPushClient()
    }

    companion object {
        const val TAG = "EzPush_PushClientMag"
    }

    fun getEzMsgReceiverListener(): EzMsgReceiverListener {
        return ezMsgReceiverListener
    }

    /**
     * Runs after the property initializers above, so pushNavigator and the candidate list already
     * exist here.
     */
    init {
        longPushClient?.initialize(context, iPushOptions, ezMsgReceiverListener)
        if (RomUtils.isHonorRom()) {
            pushClientList.add(pushNavigator.honorPushClient)
        }
        if (RomUtils.isVivoRom()) {
            pushClientList.add(pushNavigator.vPushClient)
        }
        if (RomUtils.isOppoRom() || RomUtils.isOneplusRom() || RomUtils.isRealmeRom()) {
            pushClientList.add(pushNavigator.oPushClient)
        }
        if (RomUtils.isMiuiRom()) {
            pushClientList.add(pushNavigator.xiaomiPushClient)
        }
        // An Honor ROM also matches here, so on Honor devices HMS is queued after the Honor client
        // as a fallback.
        if (RomUtils.isHuaweiRom() || RomUtils.isHonorRom()) {
            pushClientList.add(pushNavigator.hmsPushClient)
        }
        // Compensation runs only when no ROM check matched at all.
        if (CollectionUtil.isEmpty(pushClientList)) {
            clientCompensation()
        }
        dispatchClient()
        submitPoint()
    }

    /**
     * Sets the vendor client at most once; later calls return early. Candidates are tried in list
     * order, and the first that passes either the ROM-level check or the SDK check is stored and
     * initialized.
     */
    fun dispatchClient() {
        LogUtil.i("COMMON", TAG, "startDispatchClient")
        val currentThirdPartPushClient = this.currentThirdPartPushClient
        if (currentThirdPartPushClient != null) {
            logPush("ezpush, startDispatchClient currentThirdPartPushClient: ${currentThirdPartPushClient::class.java.name}")
            LogUtil.i("COMMON", TAG, "startDispatchClient currentThirdPartPushClient : ${this.currentThirdPartPushClient!!::class.java.name}")
            return
        }
        for (pushClient in pushClientList) {
            var isSupport = clientSupport(pushClient, context)
            if (!isSupport) {
                // Code 1 records that the ROM-level check failed; the SDK result is then reported
                // as 2 (supported) or 3 (not supported).
                reportFailEvent("app_push_sdk_support_" + pushClient.getType())
                // the ROM check failed, fall back to the push SDK's own check
                isSupport = pushClient.isSDKSupport(context)
                LogUtil.d(TAG, "PushClient 遍历pushClient遇到 isSupport = false, isSDKSupport = $isSupport")
                if (isSupport) {
                    reportFailEvent("app_push_sdk_support_" + pushClient.getType(), 2)
                } else {
                    reportFailEvent("app_push_sdk_support_" + pushClient.getType(), 3)
                }
            }

            LogUtil.i("COMMON", TAG, "dispatch : ${pushClient::class.java.name} isSupport : ${isSupport}")
            if (isSupport) {
                logPush("ezpush, dispatch: ${pushClient::class.java.name},isSupport: ${isSupport}")
                // Stored before initialize, and the break means no later candidate is initialized.
                this.currentThirdPartPushClient = pushClient
                pushClient.initialize(context, iPushOptions, ezMsgReceiverListener)
                break
            }
        }
    }

    /**
     * Looks up the monitor service on every call; code defaults to 1 when omitted.
     */
    private fun reportFailEvent(busType: String, code: Int = 1) {
        val appMonitorNavigator = XRouter.getRouter().create(AppMonitorNavigator::class.java)
        val service = appMonitorNavigator.getService()
        service.submitFailEvent("app_common_monitor", busType, code)
    }
    /**
     * 所有的rom均不支持，进行推送sdk内部再次进行判断
     */
    fun clientCompensation() {
        // Every vendor SDK is probed, and each one that passes is appended in the same order as
        // the ROM path. In these reports the code slot carries the client's type rather than a
        // status.
        try {
            LogUtil.d(TAG, "PushClient 所有ROM均不支持，进入厂商推送SDK判断 进行补偿")
            reportFailEvent("app_push_regist_compensate")
            if (pushNavigator.honorPushClient.isSDKSupport(context)) {
                reportFailEvent("app_push_regist_compensate", pushNavigator.honorPushClient.getType())
                pushClientList.add(pushNavigator.honorPushClient)
            }

            if (pushNavigator.vPushClient.isSDKSupport(context)) {
                reportFailEvent("app_push_regist_compensate", pushNavigator.vPushClient.getType())
                pushClientList.add(pushNavigator.vPushClient)
            }

            if (pushNavigator.oPushClient.isSDKSupport(context)) {
                reportFailEvent("app_push_regist_compensate", pushNavigator.oPushClient.getType())
                pushClientList.add(pushNavigator.oPushClient)
            }
            if (pushNavigator.xiaomiPushClient.isSDKSupport(context)) {
                reportFailEvent("app_push_regist_compensate", pushNavigator.xiaomiPushClient.getType())
                pushClientList.add(pushNavigator.xiaomiPushClient)
            }
            if (pushNavigator.hmsPushClient.isSDKSupport(context)) {
                reportFailEvent("app_push_regist_compensate", pushNavigator.hmsPushClient.getType())
                pushClientList.add(pushNavigator.hmsPushClient)
            }
            if (CollectionUtil.isEmpty(pushClientList)) {
                // Reached only when none of the five SDK checks passed.
                reportFailEvent("app_push_unsupport", 1)
            }
        } catch (e: Exception) {
            // Clients added before an exception stay in the list, and the count log below still
            // runs.
            e.printStackTrace()
        }
        LogUtil.d(TAG, "PushClient 所有ROM均不支持，厂商推送SDK判断 补偿后检测到${pushClientList.size}个sdk支持")
    }

    /**
     * ROM-level check, kept apart from isSDKSupport; dispatchClient and reportSupportEvent both go
     * through it.
     */
    fun clientSupport(client: IPushClient, context: Context): Boolean {
        return client.isSupport(context)
    }

    fun parseIntentFromClick(intent: Intent): EzPushReceiverInfo? {
        // Returns null when no vendor client was dispatched.
        return currentThirdPartPushClient?.parseIntentFromClick(intent)
    }

    fun refreshRegisterTokenJson(): String {
        // Returns the list as it stands, without adding the entries that getRegisterTokenJson
        // adds.
        return registerTokenJson.toString()
    }

    fun getRegisterTokenJson(): String {
        // Ensures a channel-only entry for the long client exists, then appends an entry for the
        // vendor client only when its token is non-empty. Gson value equality decides whether an
        // entry is already present.
        val longPushTokenJson = JsonObject()
        longPushTokenJson.addProperty("channel", longPushClient?.getType())
        if (!registerTokenJson.contains(longPushTokenJson)) {
            registerTokenJson.add(longPushTokenJson)
        }
        try {
            if (currentThirdPartPushClient != null) {
                if (!TextUtils.isEmpty(currentThirdPartPushClient!!.getToken())) {
                    //华为通道：移除已存在的token记录
                    if (currentThirdPartPushClient!!::class.java.name.contains("HuaweiPushClient")) {
                        LogUtil.i("COMMON", "EzPushUtils", "huawei channel")
                        var huaweiTokenJson: JsonObject? = null
                        // Scans every entry and keeps the last one whose channelRegisterJson value
                        // renders as a non-empty string; only that single entry is removed.
                        registerTokenJson.forEach {
                            try {
                                val channelRegisterJson =
                                    it.get("channelRegisterJson").toString()
                                if (channelRegisterJson.isNotEmpty()) {
                                    try {
                                        LogUtil.i("COMMON", "EzPushUtils", "huawei token has exist")
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                    huaweiTokenJson = it
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        if (huaweiTokenJson != null) {
                            registerTokenJson.remove(huaweiTokenJson!!)
                        }
                    }
                    // The token is wrapped as JSON and stored as a string property, e.g. token abc
                    // gives channelRegisterJson "{\"token\":\"abc\"}".
                    val tokenJson = JsonObject()
                    tokenJson.addProperty("token", currentThirdPartPushClient!!.getToken())
                    val currentRegisterTokenJson = JsonObject()
                    currentRegisterTokenJson.addProperty("channel", currentThirdPartPushClient!!.getType())
                    currentRegisterTokenJson.addProperty(
                        "channelRegisterJson",
                        tokenJson.toString()
                    )
                    // An identical entry is skipped. For channels other than Huawei, an older
                    // entry with a different token is not removed, so both entries stay.
                    if (!registerTokenJson.contains(currentRegisterTokenJson)) {
                        registerTokenJson.add(currentRegisterTokenJson)
                    }
                }
            }
            if (currentThirdPartPushClient != null) {
                if (TextUtils.isEmpty(currentThirdPartPushClient!!.getToken())) {
                    LogUtil.i("COMMON", TAG, "current push client ${currentThirdPartPushClient!!::class.java.name} token is empty")
                }
            }
        } catch (e: Exception) {
            LogUtil.e("COMMON", TAG, e)
        }
        logPush("ezpush, getRegisterTokenJson: ${registerTokenJson}")
        LogUtil.i("COMMON", TAG, "getRegisterTokenJson : ${registerTokenJson}")
        // List toString joins each entry's JSON text, e.g.
        // [{"channel":X},{"channel":Y,"channelRegisterJson":"..."}].
        return registerTokenJson.toString()
    }

    fun setRegisterTokenJson(token: String) {
        // Replaces the list object instead of clearing it. Afterwards it holds exactly the
        // long-client entry, plus one vendor entry carrying the given token when a vendor client
        // is set.
        registerTokenJson = Collections.synchronizedList(
            ArrayList()
        )
        val longPushTokenJson = JsonObject()
        longPushTokenJson.addProperty("channel", longPushClient?.getType())
        registerTokenJson.add(longPushTokenJson)
        if (currentThirdPartPushClient != null) {
            val tokenJson = JsonObject()
            tokenJson.addProperty("token", token)
            val currentRegisterTokenJson = JsonObject()
            currentRegisterTokenJson.addProperty("channel", currentThirdPartPushClient!!.getType())
            currentRegisterTokenJson.addProperty("channelRegisterJson", tokenJson.toString())
            registerTokenJson.add(currentRegisterTokenJson)
        }
        logPush("ezpush, setRegisterTokenJson: ${registerTokenJson}")
        LogUtil.i("COMMON", TAG, "EzPush setRegisterTokenJson : ${registerTokenJson}")
    }

    private fun reportSupportEvent(romSupport: Boolean, client: IPushClient) {
        // Reports 0 when the ROM matches and both checks pass, 2 when the ROM matches but the SDK
        // check fails, and 3 when the ROM doesn't match, the SDK check fails and the ROM-level
        // check passes. Any other combination reports nothing.
        if (romSupport && clientSupport(client, context) && client.isSDKSupport(context)) {
            reportFailEvent("app_push_support_" + client.getType(), 0)
        } else if (!client.isSDKSupport(context)) {
            if (romSupport) {
                reportFailEvent("app_push_support_" + client.getType(), 2)
            } else {
                if (clientSupport(client, context)) {
                    reportFailEvent("app_push_support_" + client.getType(), 3)
                }
            }
        }
    }

    /**
     * Reports on all five vendor clients, not just the dispatched one. An Honor ROM counts as a
     * match for HMS too.
     */
    fun submitPoint() {
        try {
            reportSupportEvent(RomUtils.isHonorRom(), pushNavigator.honorPushClient)
            reportSupportEvent(
                RomUtils.isHuaweiRom() || RomUtils.isHonorRom(),
                pushNavigator.hmsPushClient
            )
            reportSupportEvent(RomUtils.isMiuiRom(), pushNavigator.xiaomiPushClient)
            reportSupportEvent(
                RomUtils.isOppoRom() || RomUtils.isOneplusRom() || RomUtils.isRealmeRom(),
                pushNavigator.oPushClient
            )
            reportSupportEvent(RomUtils.isVivoRom(), pushNavigator.vPushClient)
        } catch (e: Exception) {
            // An exception skips the reports for the clients after the one that threw.
            e.printStackTrace()
        }
    }

    fun turnOffPush() {
        LogUtil.i("COMMON", TAG, "turnOffPush")
        // The long client is turned off only on API 24 and above; the vendor client is turned off
        // regardless of API level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            longPushClient?.turnOffPush()
        }
        currentThirdPartPushClient?.turnOffPush()
    }

    fun turnOnPush() {
        LogUtil.i("COMMON", TAG, "turnOnPush, isLogin: ${LocalInfo.getInstance().isLogin}")
        // The long client is turned on only for a logged-in user, while the vendor client is
        // turned on either way.
        if (LocalInfo.getInstance().isLogin) {
            longPushClient?.turnOnPush()
        }
        currentThirdPartPushClient?.turnOnPush()
    }

}

/*
 * Reports monitoring events for third-party push channels to the app monitor service obtained
 * through XRouter: one event for initialization and one for getting a token. Each report first
 * reads the local ENABLE_SUBMIT_THIRD_PUSH_TOKEN gray config and does nothing unless its switch
 * equals 1. The channel's integer is mapped to a PushChannel, and the lowercased name of that
 * channel fills the business type. Any exception during the mapping or the submission is printed
 * and dropped.
 */
package com.videogo.push

import com.oblatix.xrouter.XRouter
import com.videogo.data.configuration.GrayConfigRepository
import com.videogo.model.v3.configuration.GrayConfigInfo
import com.videogo.model.v3.configuration.GrayConfigType
import com.videogo.xrouter.navigator.AppMonitorNavigator
import java.util.Locale

object EzThirdPushUtils {

    private val INIT_BUS_TYPE = "app_%s_push_init_monitor"
    private val GET_TOKEN_BUS_TYPE = "app_%s_push_get_token_monitor"

    fun submitInit(pushChannel: Int) {
        val grayConfig = GrayConfigRepository.getGrayConfig(GrayConfigType.ENABLE_SUBMIT_THIRD_PUSH_TOKEN).local() as GrayConfigInfo?
        if(grayConfig == null || grayConfig.switchStatusInt != 1) return

        try {
            val pushChannelV2 = PushChannel.fromValue(pushChannel)
            val provider = XRouter.getRouter().create(AppMonitorNavigator::class.java).service
            provider.submitSucceedEvent("app_common_monitor",String.format(INIT_BUS_TYPE, pushChannelV2.name.lowercase(Locale.getDefault())))
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
    fun submitGetTokenSuccess(pushChannel: Int) {
        submitGetTokenResult(pushChannel, 1)
    }
    fun submitGetTokenFailed(pushChannel: Int) {
        submitGetTokenResult(pushChannel,2)
    }
    /**
     * A state of 1 submits a success event. Any other value, including the 2 passed by
     * submitGetTokenFailed, submits a fail event.
     */
    fun submitGetTokenResult(pushChannel: Int, state: Int) {
        val grayConfig = GrayConfigRepository.getGrayConfig(GrayConfigType.ENABLE_SUBMIT_THIRD_PUSH_TOKEN).local() as GrayConfigInfo?
        if(grayConfig == null || grayConfig.switchStatusInt != 1) return

        try {
            val pushChannelV2 = PushChannel.fromValue(pushChannel)
            val provider = XRouter.getRouter().create(AppMonitorNavigator::class.java).service
            if (state == 1) {
                provider.submitSucceedEvent("app_common_monitor", String.format(GET_TOKEN_BUS_TYPE, pushChannelV2.name.lowercase(Locale.getDefault())))
            } else {
                // The format string has only one %s, so String.format ignores the extra state
                // argument and the state does not appear in the business type.
                provider.submitFailEvent("app_common_monitor", String.format(GET_TOKEN_BUS_TYPE, pushChannelV2.name.lowercase(Locale.getDefault()), state))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

package com.cydalin.param.internal

import com.cydalin.common.LogHelper
import com.cydalin.error.PlayerException
import com.cydalin.param.ParamReturn
import com.cydalin.param.RemoteParam
import com.cydalin.param.model.PlayAccountInfo
import com.cydalin.param.model.PlayGrayConfig
import com.cydalin.param.model.PlayP2pConfigInfo
import com.cydalin.param.model.PlayStunInfo

/**
 * Wraps the app's [RemoteParam]: an exception thrown by the app's call comes back as the error of
 * the [ParamReturn] (a [PlayerException]'s code, else [ERROR_REMOTE]) instead of reaching the stream.
 */
internal class RemoteParamProxy(private val remoteParam: RemoteParam) : RemoteParam() {

    private inline fun <T> guard(name: String, call: () -> ParamReturn<T>): ParamReturn<T> = try {
        call()
    } catch (e: Exception) {
        LogHelper.w("PlayerMW", "remote $name failed", e)
        ParamReturn(error = (e as? PlayerException)?.errorCode ?: ERROR_REMOTE)
    }

    override fun authToken(accountInfo: PlayAccountInfo?, bizType: String, deviceSerial: String, channelNo: Int) =
        guard("authToken") { remoteParam.authToken(accountInfo, bizType, deviceSerial, channelNo) }

    override fun getTokenList(accountInfo: PlayAccountInfo?, count: Int) =
        guard("getTokenList") { remoteParam.getTokenList(accountInfo, count) }

    override fun getStunInfo(accountInfo: PlayAccountInfo?) =
        guard("getStunInfo") { remoteParam.getStunInfo(accountInfo) }

    override fun getP2pConfigInfo(accountInfo: PlayAccountInfo?) =
        guard("getP2pConfigInfo") { remoteParam.getP2pConfigInfo(accountInfo) }

    override fun getCloudPlaybackTicket(accountInfo: PlayAccountInfo?, cloudServerBusinessType: Int, deviceSerial: String, channelNo: Int) =
        guard("getCloudPlaybackTicket") { remoteParam.getCloudPlaybackTicket(accountInfo, cloudServerBusinessType, deviceSerial, channelNo) }

    override fun getLeaveMessageUploadTicket(accountInfo: PlayAccountInfo?, deviceSerial: String, channelNo: Int) =
        guard("getLeaveMessageUploadTicket") { remoteParam.getLeaveMessageUploadTicket(accountInfo, deviceSerial, channelNo) }

    override fun getDeviceEncryptKey(accountInfo: PlayAccountInfo?, deviceSerial: String, channelNo: Int) =
        guard("getDeviceEncryptKey") { remoteParam.getDeviceEncryptKey(accountInfo, deviceSerial, channelNo) }

    override fun getPreviewStrategy(accountInfo: PlayAccountInfo?, hardwareCode: String, deviceSerials: String) =
        guard("getPreviewStrategy") { remoteParam.getPreviewStrategy(accountInfo, hardwareCode, deviceSerials) }

    override fun checkSharePermission(accountInfo: PlayAccountInfo?, deviceSerial: String, channelNo: Int) =
        guard("checkSharePermission") { remoteParam.checkSharePermission(accountInfo, deviceSerial, channelNo) }

    override fun getGrayConfig(accountInfo: PlayAccountInfo?, vararg grayTypes: Int) =
        guard("getGrayConfig") { remoteParam.getGrayConfig(accountInfo, *grayTypes) }

    companion object {
        const val ERROR_REMOTE = 9999
    }
}

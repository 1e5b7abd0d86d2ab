package com.cydalin.param

import com.cydalin.param.model.PlayAccountInfo
import com.cydalin.param.model.PlayGrayConfig
import com.cydalin.param.model.PlayP2pConfigInfo
import com.cydalin.param.model.PlayStunInfo

/** The server calls the middleware needs, carried out by the app. */
abstract class RemoteParam {
    /** Checks the user's right to a device's stream; the result is 0 when allowed. */
    abstract fun authToken(accountInfo: PlayAccountInfo?, bizType: String, deviceSerial: String, channelNo: Int): ParamReturn<Int>
    abstract fun getTokenList(accountInfo: PlayAccountInfo?, count: Int): ParamReturn<List<String>>
    abstract fun getStunInfo(accountInfo: PlayAccountInfo?): ParamReturn<PlayStunInfo>
    abstract fun getP2pConfigInfo(accountInfo: PlayAccountInfo?): ParamReturn<PlayP2pConfigInfo>
    abstract fun getCloudPlaybackTicket(accountInfo: PlayAccountInfo?, cloudServerBusinessType: Int, deviceSerial: String, channelNo: Int): ParamReturn<String>
    abstract fun getLeaveMessageUploadTicket(accountInfo: PlayAccountInfo?, deviceSerial: String, channelNo: Int): ParamReturn<String>
    abstract fun getDeviceEncryptKey(accountInfo: PlayAccountInfo?, deviceSerial: String, channelNo: Int): ParamReturn<String>
    abstract fun getPreviewStrategy(accountInfo: PlayAccountInfo?, hardwareCode: String, deviceSerials: String): ParamReturn<Map<String, String>>
    abstract fun checkSharePermission(accountInfo: PlayAccountInfo?, deviceSerial: String, channelNo: Int): ParamReturn<Unit>
    abstract fun getGrayConfig(accountInfo: PlayAccountInfo?, vararg grayTypes: Int): ParamReturn<Map<Int, PlayGrayConfig>>
}

package com.cydalin.common

import com.cydalin.param.CameraParam
import com.cydalin.param.DeviceParam
import com.ez.stream.InitParam

/** Builds what the stream SDK opens a device with. */
object InitParamCreator {
    /** A preconnect to the device (or one camera of it); null when the device has no local address. */
    @JvmStatic
    fun createPreconnect(deviceParam: DeviceParam, cameraParam: CameraParam?): InitParam? {
        val ip = deviceParam.deviceLocalIp
        if (ip.isNullOrEmpty() || deviceParam.localCmdPort <= 0) return null
        return InitParam().apply {
            szDevSerial = deviceParam.deviceSerial
            iChannelNumber = cameraParam?.channelNo ?: 1
            szDevLocalIP = ip
            iDevCmdLocalPort = deviceParam.localCmdPort
            iP2PVersion = if (deviceParam.supportP2pV2Total) 2 else 0
        }
    }
}

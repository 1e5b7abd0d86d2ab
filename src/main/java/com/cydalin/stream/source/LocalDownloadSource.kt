package com.cydalin.stream.source

import com.cydalin.param.CameraParam
import com.cydalin.param.DeviceParam
import com.cydalin.param.model.PlayAccountInfo
import com.cydalin.stream.source.internal.DeviceCameraSource
import com.google.gson.JsonObject

/** Saving a stretch of the device card's recording to [destFilePath]. */
class LocalDownloadSource @JvmOverloads constructor(
    override val deviceParam: DeviceParam,
    override val cameraParam: CameraParam?,
    override val channelNo: Int,
    val startTime: Long,
    val stopTime: Long,
    val destFilePath: String,
    override val accountInfo: PlayAccountInfo? = null,
    override val reportExtFields: JsonObject? = null,
) : DeviceCameraSource {
    override val deviceSerial: String get() = deviceParam.deviceSerial
}

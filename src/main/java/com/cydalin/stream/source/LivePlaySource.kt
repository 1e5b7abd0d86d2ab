package com.cydalin.stream.source

import com.cydalin.param.CameraParam
import com.cydalin.param.DeviceParam
import com.cydalin.param.model.PlayAccountInfo
import com.cydalin.stream.source.internal.DeviceCameraSource
import com.cydalin.stream.source.internal.PlaySource
import com.google.gson.JsonObject

/** Live view of a camera; [streamSource] tells apart the app's views of one camera. */
class LivePlaySource @JvmOverloads constructor(
    override val deviceParam: DeviceParam,
    override val cameraParam: CameraParam?,
    override val channelNo: Int = cameraParam?.channelNo ?: 1,
    val streamSource: Int = 0,
    override val accountInfo: PlayAccountInfo? = null,
    override val reportExtFields: JsonObject? = null,
) : PlaySource, DeviceCameraSource {
    override val deviceSerial: String get() = deviceParam.deviceSerial
}

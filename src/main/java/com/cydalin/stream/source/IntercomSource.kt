package com.cydalin.stream.source

import com.cydalin.param.CameraParam
import com.cydalin.param.DeviceParam
import com.cydalin.param.model.PlayAccountInfo
import com.cydalin.stream.StreamConst
import com.cydalin.stream.source.internal.DeviceCameraSource
import com.google.gson.JsonObject

/** Talking to a device: [talkMode] is full or half duplex ([StreamConst]). */
class IntercomSource @JvmOverloads constructor(
    override val deviceParam: DeviceParam,
    override val cameraParam: CameraParam?,
    override val channelNo: Int = cameraParam?.channelNo ?: 1,
    val talkMode: Int = StreamConst.TALK_FULL_DUPLEX,
    override val accountInfo: PlayAccountInfo? = null,
    override val reportExtFields: JsonObject? = null,
) : DeviceCameraSource {
    override val deviceSerial: String get() = deviceParam.deviceSerial
}

package com.cydalin.stream.source.internal

import com.cydalin.param.CameraParam
import com.cydalin.param.DeviceParam

/** A source on a device's camera. */
interface DeviceCameraSource : AccountRelatedSource {
    override val deviceSerial: String
    val deviceParam: DeviceParam
    val cameraParam: CameraParam?
}

package com.cydalin.stream.source

import com.cydalin.param.CameraParam
import com.cydalin.param.DeviceParam
import com.cydalin.param.model.PlayAccountInfo
import com.cydalin.stream.source.internal.DeviceCameraSource
import com.cydalin.stream.source.internal.PlaybackExSource
import com.google.gson.JsonObject

/** Playback of the recording on the device's own card, from [startTime] to [stopTime] (ms). */
class LocalPlaybackSource @JvmOverloads constructor(
    override val deviceParam: DeviceParam,
    override val cameraParam: CameraParam?,
    override val channelNo: Int,
    startTime: Long,
    stopTime: Long,
    override val newProtocol: Boolean = false,
    override val accountInfo: PlayAccountInfo? = null,
    override val reportExtFields: JsonObject? = null,
) : PlaybackExSource, DeviceCameraSource {
    override val deviceSerial: String get() = deviceParam.deviceSerial
    override var startTime: Long = startTime
        private set
    override var stopTime: Long = stopTime
        private set

    /** Puts the times in order and the stop time no later than now. */
    fun applyPlayTimePeriod() {
        val now = System.currentTimeMillis()
        if (stopTime < startTime) {
            val start = stopTime
            stopTime = startTime
            startTime = start
        }
        stopTime = minOf(stopTime, now)
        startTime = minOf(startTime, stopTime)
    }
}

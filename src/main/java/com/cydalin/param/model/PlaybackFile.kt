package com.cydalin.param.model

/** A recorded stretch to play back, by its times (ms). */
open class PlaybackFile {
    var startTime: Long = 0L
    var stopTime: Long = 0L
}

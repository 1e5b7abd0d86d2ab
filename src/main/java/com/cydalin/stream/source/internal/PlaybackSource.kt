package com.cydalin.stream.source.internal

/** A recorded source, played from [startTime] (ms) to [stopTime]. */
interface PlaybackSource : PlaySource {
    val startTime: Long
    val stopTime: Long
}

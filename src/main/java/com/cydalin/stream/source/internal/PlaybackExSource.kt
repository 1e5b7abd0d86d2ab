package com.cydalin.stream.source.internal

/** Playback from the device's own storage; [newProtocol] devices keep the stream open when paused. */
interface PlaybackExSource : PlaybackSource {
    val newProtocol: Boolean
}

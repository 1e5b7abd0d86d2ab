package com.cydalin.debug.streamevent

import com.cydalin.stream.source.internal.PlaybackSource

/** The event record of a playback. */
class PlaybackCoreEventRecorder(source: PlaybackSource, userId: String?) : StreamCoreEventRecorder(source, userId)

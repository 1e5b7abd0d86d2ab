package com.cydalin.debug.streamevent

import com.cydalin.stream.source.LivePlaySource

/** The event record of a live view. */
class LivePlayCoreEventRecorder(source: LivePlaySource, userId: String?) : StreamCoreEventRecorder(source, userId)

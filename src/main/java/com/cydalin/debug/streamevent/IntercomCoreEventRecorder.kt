package com.cydalin.debug.streamevent

import com.cydalin.stream.source.IntercomSource

/** The event record of a talk. */
class IntercomCoreEventRecorder(source: IntercomSource, userId: String?) : StreamCoreEventRecorder(source, userId)

package com.cydalin.stream.context

/** What the app tells a stream about why it is played: the trace id of the user's action. */
open class StreamContext(var traceId: String? = null)

package com.cydalin.debug.streamevent

import com.cydalin.stream.source.internal.Source

/**
 * In debug builds, the events of one stream with their times, for the debug pages.
 */
open class StreamCoreEventRecorder(val source: Source, val userId: String?) {
    val events = ArrayList<Pair<Long, String>>()

    fun record(event: String) {
        synchronized(events) { events.add(System.currentTimeMillis() to event) }
    }

    /** The stream started playing. */
    fun doing() {
        record("doing")
    }
}

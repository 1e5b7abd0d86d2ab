package com.cydalin.stream.core.func

import com.cydalin.stream.core.StreamCore
import com.cydalin.stream.listener.StreamListener
import com.cydalin.stream.source.internal.Source

/** Fisheye correction of a play stream: the correction type and mounting place in use. */
class FecCore(core: StreamCore, source: Source) : FuncCore(core, source) {
    var correctType: Int = -1
    var placeType: Int = 0

    override fun onStatusChange(oldStatus: com.cydalin.stream.StreamStatus, newStatus: com.cydalin.stream.StreamStatus) {
    }
}

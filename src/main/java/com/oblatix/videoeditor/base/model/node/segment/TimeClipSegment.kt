package com.oblatix.videoeditor.base.model.node.segment

import com.oblatix.videoeditor.base.model.WorkspaceConfig
import com.oblatix.videoeditor.base.model.edit.Transaction
import com.oblatix.videoeditor.base.model.edit.param.ResourceParam
import kotlin.math.roundToLong

/**
 * A segment that plays a part of a timed resource (video or audio): from timeClipStart to
 * timeClipEnd of the media, at its speed.
 */
abstract class TimeClipSegment(config: WorkspaceConfig, transaction: Transaction?, param: ResourceParam, startTime: Long) :
    Segment(config, transaction, param, startTime) {

    var timeClipStart: Long = 0L
        internal set

    var timeClipEnd: Long = 0L
        internal set

    val timeClipDuration: Long
        get() = timeClipEnd - timeClipStart

    /** The time the clip takes on the timeline: its length in the media divided by its speed. */
    override val duration: Long
        get() = if (speed > 0) (timeClipDuration / speed).roundToLong() else 0L

    override fun isValid(): Boolean {
        if (timeClipStart < 0 || timeClipEnd <= timeClipStart) {
            return false
        }
        return super.isValid()
    }
}

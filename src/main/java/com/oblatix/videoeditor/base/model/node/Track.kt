package com.oblatix.videoeditor.base.model.node

import com.oblatix.videoeditor.base.model.WorkspaceConfig
import com.oblatix.videoeditor.base.model.edit.Transaction
import com.oblatix.videoeditor.base.model.node.segment.Segment

/** A row of the edit: its segments, in the order of their start times. */
class Track(config: WorkspaceConfig, transaction: Transaction?) : Node(config, transaction) {

    var segments = ArrayList<Segment>()
        private set

    val startTime: Long
        get() = segments.minOfOrNull { it.startTime } ?: 0L

    val endTime: Long
        get() = segments.maxOfOrNull { it.endTime } ?: 0L

    fun getSegment(index: Int): Segment? = segments.getOrNull(index)

    @Suppress("UNCHECKED_CAST")
    override fun <T : Node> getChildren(): ArrayList<T> = segments as ArrayList<T>

    /** Puts the segments back to back from time 0, in their order (the main track's sequence mode). */
    internal fun arrangeInSequence() {
        var time = 0L
        segments.forEach {
            if (it.startTime != time) {
                it.startTime = time
                it.updateVersion()
            }
            time = it.endTime
        }
    }

    override fun isValid(): Boolean = segments.all { it.trackId == id && it.isValid() }

    override fun clone(transaction: Transaction?): Track {
        val clone = super.clone(transaction) as Track
        clone.segments = ArrayList(segments.map { it.clone(transaction) as Segment })
        return clone
    }
}

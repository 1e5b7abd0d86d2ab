/*
 * Collects the workspace editing options through a chained Builder in which each setter stores one
 * value and returns the same Builder, and build() copies the three values into a Serializable
 * config.
 */
package com.oblatix.videoeditor.base.model

import com.oblatix.videoeditor.base.common.TrackEndTimeLimitMode
import java.io.Serializable

/**
 * The constructor is private, so instances come only from Builder.build(). The fields are internal
 * vars and can still be reassigned within the module after building.
 */
class WorkspaceConfig private constructor(builder: Builder) : Serializable {
    internal var trackEndTimeLimitMode: TrackEndTimeLimitMode
    internal var minNodeDuration: Long
    internal var mainTrackSequenceMode: Boolean

    init {
        this.trackEndTimeLimitMode = builder.trackEndTimeLimitMode
        this.minNodeDuration = builder.minNodeDuration
        this.mainTrackSequenceMode = builder.mainTrackSequenceMode
    }

    class Builder {
        internal var trackEndTimeLimitMode = TrackEndTimeLimitMode.MaxEndTime
        internal var minNodeDuration = 16L
        internal var mainTrackSequenceMode = true

        fun trackEndTimeLimitMode(value: TrackEndTimeLimitMode): Builder {
            trackEndTimeLimitMode = value
            return this
        }

        fun minNodeDuration(value: Long): Builder {
            // check throws IllegalStateException below 16, so minNodeDuration(15) fails while 16
            // passes; the default already equals this floor.
            check(value >= 16L) { "最少需要设置16毫秒" }
            minNodeDuration = value
            return this
        }

        fun mainTrackSequenceMode(value: Boolean): Builder {
            mainTrackSequenceMode = value
            return this
        }

        fun build() = WorkspaceConfig(this)
    }
}

package com.oblatix.videoeditor.base.model.node

import android.graphics.drawable.Drawable
import com.oblatix.videoeditor.base.common.TrackEndTimeLimitMode
import com.oblatix.videoeditor.base.model.WorkspaceConfig
import com.oblatix.videoeditor.base.model.edit.Transaction

/**
 * The root of the edit: its tracks (the first is the main track), the canvas' width-to-height
 * ratio (0 or less: the workspace's initial ratio) and the canvas background.
 */
class Model(config: WorkspaceConfig, transaction: Transaction?) : Node(config, transaction) {

    var tracks = ArrayList<Track>()
        private set

    var canvasRatio: Float = 0f
        internal set

    /** The background's key (a path or colour name) and its drawable; not kept in drafts. */
    @Transient
    var backgroundDrawable: Pair<String, Drawable?>? = null
        internal set

    val mainTrack: Track?
        get() = tracks.firstOrNull()

    val startTime: Long
        get() = tracks.filter { it.segments.isNotEmpty() }.minOfOrNull { it.startTime } ?: 0L

    /** Where the edit ends, as the config's trackEndTimeLimitMode says. */
    val endTime: Long
        get() = when (config.trackEndTimeLimitMode) {
            TrackEndTimeLimitMode.BaseOnMainTrack -> mainTrack?.endTime ?: 0L
            TrackEndTimeLimitMode.MaxEndTime -> tracks.maxOfOrNull { it.endTime } ?: 0L
        }

    fun getTrack(trackId: Int): Track? = tracks.find { it.id == trackId }

    @Suppress("UNCHECKED_CAST")
    override fun <T : Node> getChildren(): ArrayList<T> = tracks as ArrayList<T>

    override fun isValid(): Boolean = tracks.all { it.isValid() }

    /** A copy of the whole tree (tracks and segments), handed to the given transaction. */
    override fun clone(transaction: Transaction?): Model {
        val clone = super.clone(transaction) as Model
        clone.tracks = ArrayList(tracks.map { it.clone(transaction) })
        return clone
    }
}

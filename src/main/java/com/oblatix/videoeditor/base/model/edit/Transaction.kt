package com.oblatix.videoeditor.base.model.edit

import android.util.Size
import com.oblatix.videoeditor.base.model.edit.param.ImageParam
import com.oblatix.videoeditor.base.model.edit.param.ResourceParam
import com.oblatix.videoeditor.base.model.edit.param.TextParam
import com.oblatix.videoeditor.base.model.edit.param.VideoParam
import com.oblatix.videoeditor.base.model.node.Model
import com.oblatix.videoeditor.base.model.node.Track
import com.oblatix.videoeditor.base.model.node.segment.ImageSegment
import com.oblatix.videoeditor.base.model.node.segment.Segment
import com.oblatix.videoeditor.base.model.node.segment.TextSegment
import com.oblatix.videoeditor.base.model.node.segment.VideoSegment
import java.util.concurrent.atomic.AtomicInteger

/**
 * One round of edits on the model. The edits go to a copy of the committed model; commit hands
 * the copy on as the new version (only if something changed), rollback drops it.
 *
 * @param version the version of the committed model the edits start from
 */
class Transaction internal constructor(
    val version: Int,
    model: Model,
    private val onModelChange: (Model, Int, Int) -> Any?,
    private val onCommit: (Model, Int) -> Any?,
    private val onRollback: () -> Unit
) {

    /** The version that the nodes changed in this transaction get. */
    val editVersion: Int = nextVersion(version)

    /** Set by the nodes when one of them changes. */
    var isChanged = false
        internal set

    var isFinish = false
        private set

    /** The model being edited. */
    val model: Model = model.clone(this)

    val mainTrack: Track?
        get() = model.mainTrack

    /**
     * Adds a track at index (0 is the main track) with a segment for each (start time, param); a
     * main track in sequence mode plays its segments back to back, whatever their start times.
     */
    fun addTrack(index: Int, vararg clips: Pair<Long, ResourceParam>): Track {
        checkEditable()
        val track = Track(model.config, this)
        clips.forEach { (startTime, param) ->
            val segment = createSegment(startTime, param)
            check(segment.isValid()) { "Node参数非法" }
            segment.trackId = track.id
            track.segments.add(segment)
        }
        track.segments.sortBy { it.startTime }
        model.tracks.add(index.coerceIn(0, model.tracks.size), track)
        if (track == model.mainTrack && model.config.mainTrackSequenceMode) {
            track.arrangeInSequence()
        }
        track.updateVersion()
        model.updateVersion()
        return track
    }

    /**
     * Turns a segment by rotation degrees. With fitCanvas the canvas takes the turned content's
     * width-to-height ratio (size is the content's size before the turn).
     */
    fun rotateSegment(trackId: Int, segmentId: Int, rotation: Int, size: Size, fitCanvas: Boolean) {
        val (track, segment) = findSegment(trackId, segmentId)
        segment.rotation = (rotation % 360 + 360) % 360
        segment.updateVersion()
        if (fitCanvas && size.width > 0 && size.height > 0) {
            model.canvasRatio = if (segment.rotation % 180 != 0) {
                size.height.toFloat() / size.width
            } else {
                size.width.toFloat() / size.height
            }
        }
        track.updateVersion()
        model.updateVersion()
    }

    /** Mirrors a segment left to right, or back. */
    fun flipSegment(trackId: Int, segmentId: Int, flip: Boolean) {
        val (track, segment) = findSegment(trackId, segmentId)
        segment.flip = flip
        segment.updateVersion()
        track.updateVersion()
        model.updateVersion()
    }

    /** Ends the transaction; a changed model becomes the new committed version. */
    fun commit() {
        if (isFinish) {
            return
        }
        isFinish = true
        if (!isChanged) {
            return
        }
        check(model.isValid()) { "Node参数非法" }
        val committed = model.clone(null)
        onCommit(committed, editVersion)
        onModelChange(committed, version, editVersion)
    }

    /** Ends the transaction and drops its edits. */
    fun rollback() {
        if (isFinish) {
            return
        }
        isFinish = true
        onRollback()
    }

    private fun checkEditable() {
        check(!isFinish) { "非编辑状态" }
    }

    private fun createSegment(startTime: Long, param: ResourceParam): Segment = when (param) {
        is VideoParam -> VideoSegment(model.config, this, startTime, param)
        is ImageParam -> ImageSegment(model.config, this, startTime, param)
        is TextParam -> TextSegment(model.config, this, startTime, param)
        else -> throw IllegalArgumentException("unsupported param ${param.javaClass.simpleName}")
    }

    private fun findSegment(trackId: Int, segmentId: Int): Pair<Track, Segment> {
        checkEditable()
        val track = requireNotNull(model.getTrack(trackId)) { "no track $trackId" }
        val segment = requireNotNull(track.getChild<Segment>(segmentId)) { "no segment $segmentId" }
        return track to segment
    }

    private companion object {
        private val lastVersion = AtomicInteger(0)

        /** Versions only grow, also after undo, so a version number never means two models. */
        fun nextVersion(from: Int): Int = lastVersion.updateAndGet { maxOf(it, from) + 1 }
    }
}

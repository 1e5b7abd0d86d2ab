/*
 * Drives the clip-editing panel: it wires the panel's play, cancel and finish buttons and listens
 * to the timeline view's handle and progress drags. bind supplies the preview player, the video
 * resource and the record manager, and it must run before drags can edit a clip. The record
 * manager's current record holds the clip's start and end. Drag ratios are turned into
 * milliseconds through duration, then either stored in the record manager or used to seek the
 * preview. Cancel and finish restore or commit that range and return the fragment to its init or
 * edit state, while renderTimeChange feeds playback progress back into the timeline.
 */
package com.talvitro.album.controller

import com.talvitro.album.NewVideoFragment
import com.talvitro.album.R
import com.talvitro.album.model.State
import com.talvitro.album.model.VideoTagInfo
import com.talvitro.album.util.AKOperateRecordManager
import com.talvitro.album.view.VideoClipTimelineView
import com.oblatix.videoeditor.base.model.resource.VideoResource
import com.videogo.util.LogUtil
import kotlin.math.abs

class VideoClipController(
    private val fragment: NewVideoFragment,
    private val clipLayout: VideoClipLayout,
    tagMap: LinkedHashMap<Long, VideoTagInfo>?
) : VideoClipTimelineView.OnClipActionListener {

    private var videoResource: VideoResource? = null
    private var preview: ExoPreviewController? = null
    private var operateRecordManager: AKOperateRecordManager? = null

    // Length of the bound video in milliseconds
    @JvmField
    var duration: Long = 0

    var onClipChanged: (() -> Unit)? = null
    var onClipDownloadClick: (() -> Unit)? = null
    var onChangeTimeLine: ((Long, Long, Long) -> Unit)? = null

    /**
     * Listeners are attached at construction, before bind, so until bind runs the playback and
     * clip steps find null preview and manager and do nothing, though cancel and finish still
     * change the fragment state.
     */
    init {
        clipLayout.viewBinding.videoPlayControl.setOnClickListener { onPlayControlClick() }
        clipLayout.viewBinding.videoClipCancelBtn.setOnClickListener { cancelClip() }
        clipLayout.viewBinding.videoClipFinishBtn.setOnClickListener { finishClip() }
        clipLayout.viewBinding.videoClipTimeView.setTagMap(tagMap)
        clipLayout.viewBinding.videoClipTimeView.setClipActionListener(this)
    }

    /**
     * Duration is copied here, and every ratio-to-millisecond conversion in the listener callbacks
     * scales by it.
     */
    fun bind(
        previewController: ExoPreviewController,
        resource: VideoResource,
        manager: AKOperateRecordManager
    ) {
        this.preview = previewController
        this.videoResource = resource
        this.operateRecordManager = manager
        this.duration = resource.duration
        this.clipLayout.viewBinding.videoClipTimeView.setVideoResource(videoResource!!, duration)
    }

    fun onPlayControlClick() {
        LogUtil.debugLog(TAG, "onPlayControlClick: isPlaying = ${preview?.isPlaying}")
        if (preview?.isPlaying == true) {
            preview?.stop()
        } else {
            val currentTime = preview?.currentTimeMs ?: 0L
            LogUtil.debugLog(TAG, "onPlayControlClick operateRecordManager.currentRecordInfo.endTime = ${operateRecordManager?.currentRecordInfo?.endTime} currentTime = $currentTime")
            // Near the clip end: restart from the clip start
            if (abs((operateRecordManager?.currentRecordInfo?.endTime ?: 0L) - 1 - currentTime) < 100) {
                preview?.playMs(
                    operateRecordManager?.currentRecordInfo?.startTime ?: 0L,
                    (operateRecordManager?.currentRecordInfo?.endTime ?: 0L) - 1
                )
            } else {
                preview?.playMs(-1, (operateRecordManager?.currentRecordInfo?.endTime ?: 0L) - 1)
            }
        }
    }

    fun cancelClip() {
        // The current record is read before cancelTimeClippingOperation, so the fragment receives
        // the clipped record alongside the initial one. Afterwards the preview seeks one
        // millisecond before playTime, unless playTime is 0, and plays to the initial end.
        if (operateRecordManager?.currentTimeClipped() == true) {
            // 恢复原始时间戳
            val currentRecordInfo = operateRecordManager!!.currentRecordInfo
            fragment.changeVideoWithRecordInfo(currentRecordInfo,
                operateRecordManager!!.initRecordInfo
            )

            operateRecordManager!!.cancelTimeClippingOperation()
            // 更新时间轴
            var time = fragment.playTime
            if (fragment.playTime >= 1) {
                time = time - 1
            }
            preview?.seekMs(time)
            preview?.playMs(-1, operateRecordManager!!.initRecordInfo.endTime)
        }
        // The download state returns to init, and any other state returns to edit.
        if (fragment.getState() == State.STATE_DOWNLOAD) {
            fragment.changeToState(State.STATE_INIT)
        } else {
            fragment.changeToState(State.STATE_EDIT)
        }
    }

    fun finishClip() {
        // The start and end of the committed record go to onChangeTimeLine along with 1000, and
        // the preview replays the clip up to one millisecond before its end.
        if (operateRecordManager?.currentTimeClipped() == true) {
            // 更新时间轴
            onClipChanged?.invoke()
            onChangeTimeLine?.invoke(
                operateRecordManager!!.currentRecordInfo.startTime,
                operateRecordManager!!.currentRecordInfo.endTime, 1000
            )
            preview?.playMs(
                operateRecordManager!!.currentRecordInfo.startTime,
                operateRecordManager!!.currentRecordInfo.endTime - 1
            )
        }

        // The state is switched to init before onClipDownloadClick fires, so that callback runs in
        // the init state.
        if (fragment.getState() == State.STATE_DOWNLOAD) {
            fragment.changeToState(State.STATE_INIT)
            onClipDownloadClick?.invoke()
        } else {
            fragment.changeToState(State.STATE_EDIT)
        }
    }

    fun renderTimeChange(time: Long) {
        // Adding 1 lets the last millisecond reach the end: time 4999 of 5000 gives 1.0. Larger
        // values are clamped to 1.0; with duration 0, any time of 0 or more gives infinity, which
        // also clamps.
        val progress = (time + 1) / duration.toFloat()
        if (progress > 1.0f) {
            setProgress(1.0f)
        } else {
            setProgress(progress)
        }
    }

    fun updatePlayStatus(isPlaying: Boolean) {
        LogUtil.debugLog(TAG, "updatePlayStatus: isPlaying = $isPlaying")
        if (isPlaying) {
            clipLayout.viewBinding.videoPlayIv.setImageResource(R.drawable.talvitro_album_status_play)
        } else {
            clipLayout.viewBinding.videoPlayIv.setImageResource(R.drawable.talvitro_album_status_stop)
        }
    }

    fun setProgress(progress: Float) {
        clipLayout.viewBinding.videoClipTimeView.setProgress(progress)
    }

    fun setFinishButton(text: String) {
        clipLayout.viewBinding.videoClipFinishBtn.text = text
    }

    fun setHandlePosition(leftRatio: Float, rightRatio: Float, indicatorRatio: Float) {
        clipLayout.viewBinding.videoClipTimeView.setHandlePosition(leftRatio, rightRatio, indicatorRatio)
    }

    override fun onProgressChanged(progress: Float) {
        // Seeks are held inside the current record. With duration 10000 and progress 0.25, the
        // seek goes to 2500 when that lies in range, to the start when below it, or to end - 1 at
        // or past the end. Without a record, the first branch returns without seeking.
        val progressTime = (duration * progress).toLong()
        LogUtil.i(TAG, "progress = $progress progressTime = $progressTime")
        if (progressTime < (operateRecordManager?.currentRecordInfo?.startTime ?: 0L)) {
            preview?.seekMs(operateRecordManager?.currentRecordInfo?.startTime ?: return)
        } else if (progressTime >= (operateRecordManager?.currentRecordInfo?.endTime ?: 0L)) {
            preview?.seekMs((operateRecordManager?.currentRecordInfo?.endTime ?: 0L) - 1)
        } else {
            preview?.seekMs(progressTime)
        }
    }

    override fun onLeftRangeChanged(left: Float) {
        // The left handle ratio becomes the clip start in milliseconds, and the preview shows that
        // frame.
        val leftTime = (duration * left).toLong()
        operateRecordManager?.clipStartTime(leftTime)
        LogUtil.debugLog(TAG, "onLeftRangeChanged: left = $left leftTime = $leftTime")
        preview?.seekMs(leftTime)
    }

    override fun onRightRangeChanged(right: Float) {
        // The right handle ratio becomes the clip end, and the preview seeks one millisecond
        // before it, never below 0.
        val rightTime = (duration * right).toLong()
        operateRecordManager?.clipEndTime(rightTime)
        LogUtil.debugLog(TAG, "onRightRangeChanged: right = $right rightTime = $rightTime")
        preview?.seekMs((rightTime - 1).coerceAtLeast(0))
    }

    override fun onStartClipDrag() {
        // Playback is halted so that the preview stays still while handles are dragged.
        preview?.stop()
        LogUtil.i(TAG, "onStartClipDrag")
    }

    override fun onStopClipDrag() {
        LogUtil.i(TAG, "onStopClipDrag")
    }

    companion object {
        private const val TAG = "VideoClipController"
    }
}

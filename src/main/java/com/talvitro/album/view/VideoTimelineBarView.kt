package com.talvitro.album.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talvitro.album.databinding.VideoTimeLineViewBinding
import com.talvitro.album.model.VideoTagInfo
import com.talvitro.album.model.VideoTimeLineInfo
import com.talvitro.album.util.AKVideoFrameUtil
import com.oblatix.videoeditor.base.model.resource.VideoResource

/**
 * The play timeline: a strip of the video's frames, one every interval ms of the range, that
 * scrolls under a fixed centre line; the time under the line is the scroll offset, counted from
 * the range's start. The tags (ranges of the video, relative ms) are marked under the frames.
 * Only the user's scrolling is reported to the listener.
 */
class VideoTimelineBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    interface VideoTimelineBarListener {
        /** @param time the time under the centre line, from the range's start */
        fun onScroll(time: Long)

        fun onStartDrag()

        fun onStopDrag(time: Long)
    }

    private val binding = VideoTimeLineViewBinding.inflate(LayoutInflater.from(context), this, true)
    private val frames = ArrayList<VideoTimeLineInfo>()
    private val adapter = VideoTimelineAdapter(frames)
    private val mainHandler = Handler(Looper.getMainLooper())
    private val tagPaint = Paint().apply { color = Color.parseColor("#FF8A00") }
    private val humanTagPaint = Paint().apply { color = Color.parseColor("#2EA043") }

    private var listener: VideoTimelineBarListener? = null
    private var tagMap: Map<Long, VideoTagInfo?>? = null
    private var frameUtil: AKVideoFrameUtil? = null
    private var frameResource: VideoResource? = null
    private var rangeStart = 0L
    private var interval = 1000L
    private var userScrolling = false

    private val frameWidth: Int
        get() = if (height > 0) height else (48 * resources.displayMetrics.density).toInt()

    init {
        setWillNotDraw(false)
        binding.timeLineRv.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.timeLineRv.adapter = adapter
        binding.timeLineRv.clipToPadding = false
        binding.timeLineRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING && !userScrolling) {
                    userScrolling = true
                    listener?.onStartDrag()
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE && userScrolling) {
                    userScrolling = false
                    listener?.onStopDrag(currentTime())
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (userScrolling) {
                    listener?.onScroll(currentTime())
                }
                invalidate()
            }
        })
    }

    fun setListener(listener: VideoTimelineBarListener?) {
        this.listener = listener
    }

    fun setTagMap(tagMap: Map<Long, VideoTagInfo?>?) {
        this.tagMap = tagMap
        invalidate()
    }

    /** Shows the frames of [startTime, endTime) of the resource, one every interval ms. */
    fun changeTimeRange(resource: VideoResource, startTime: Long, endTime: Long, interval: Long) {
        loadFrames(resource, startTime, endTime, startTime, interval)
    }

    /**
     * Lays out the frames of [startTime, endTime) and fetches their pictures from seekTime on
     * (seek: only a window of frames after seekTime, moving a running extraction there).
     */
    fun loadFrames(resource: VideoResource, startTime: Long, endTime: Long, seekTime: Long, interval: Long, seek: Boolean = false) {
        if (interval <= 0 || endTime <= startTime) {
            return
        }
        val sameRange = resource == frameResource && startTime == rangeStart && interval == this.interval &&
            frames.size.toLong() == (endTime - startTime + interval - 1) / interval
        if (!sameRange) {
            frameUtil?.stop()
            frameUtil = AKVideoFrameUtil(context, resource, frameWidth)
            frameResource = resource
            rangeStart = startTime
            this.interval = interval
            frames.clear()
            (startTime until endTime step interval).forEach { frames.add(VideoTimeLineInfo(it)) }
            adapter.frameWidthPx = frameWidth
            adapter.notifyDataSetChanged()
        }
        val callback = object : AKVideoFrameUtil.OnBitmapCallback {
            override fun onBitmapReady(bitmap: Bitmap?, frameTime: Long) {
                mainHandler.post { setFrame(frameTime, bitmap) }
            }
        }
        if (seek) {
            frameUtil?.trySeekGetBitmapFrame(startTime, endTime, seekTime, interval, callback, WINDOW_FRAME_COUNT)
        } else {
            frameUtil?.tryGetBitmapFrame(seekTime, endTime, interval, callback)
        }
    }

    /** Scrolls so that time (from the range's start) is under the centre line; not reported. */
    fun scrollByTime(time: Long) {
        if (userScrolling || interval <= 0) {
            return
        }
        val target = (time * frameWidth / interval).toInt()
        val current = binding.timeLineRv.computeHorizontalScrollOffset()
        binding.timeLineRv.scrollBy(target - current, 0)
    }

    fun stopFrameLoading() {
        frameUtil?.stop()
    }

    private fun currentTime(): Long =
        binding.timeLineRv.computeHorizontalScrollOffset().toLong() * interval / frameWidth

    private fun setFrame(frameTime: Long, bitmap: Bitmap?) {
        val index = frames.indexOfFirst { it.timestampMs == frameTime }
        if (index >= 0 && bitmap != null) {
            frames[index].bitmap = bitmap
            adapter.notifyItemChanged(index)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Time 0 and the range's end can both be scrolled under the centre line.
        binding.timeLineRv.setPadding(w / 2, 0, w / 2, 0)
        adapter.frameWidthPx = frameWidth
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        val tags = tagMap?.values ?: return
        val offset = binding.timeLineRv.computeHorizontalScrollOffset()
        val markHeight = height / 8f
        for (tag in tags) {
            if (tag == null || tag.startTime < 0 || tag.endTime <= tag.startTime) continue
            val left = width / 2f - offset + (tag.startTime - rangeStart) * frameWidth.toFloat() / interval
            val right = width / 2f - offset + (tag.endTime - rangeStart) * frameWidth.toFloat() / interval
            canvas.drawRect(left, height - markHeight, right, height.toFloat(), if (tag.type == "human") humanTagPaint else tagPaint)
        }
    }

    override fun onDetachedFromWindow() {
        frameUtil?.stop()
        super.onDetachedFromWindow()
    }

    private companion object {
        /** Frames fetched after a seek. */
        const val WINDOW_FRAME_COUNT = 16
    }
}

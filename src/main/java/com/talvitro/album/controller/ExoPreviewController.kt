/*
 * Wraps one ExoPlayer instance that draws into a TextureView, with an optional mask view kept
 * visible until a correctly scaled first frame has appeared. The constructor builds the player and
 * watches layout changes. prepare loads a path, with HTTP sources read through a shared disk
 * cache, and playMs then starts playback, optionally up to an end bound. A main-thread poller
 * reports the position and pauses at that bound, while player callbacks forward ready, buffering,
 * first-frame, error and end events to a single PreviewListener. The flags readyReported,
 * firstFrameRendered and aspectApplied are reset on each prepare and together decide when the mask
 * hides.
 */
package com.talvitro.album.controller

import android.content.Context
import android.graphics.Matrix
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.TextureView
import android.view.View
import com.talvitro.album.util.AlbumVideoCache
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.video.VideoSize
import com.videogo.util.LogUtil

/**
 * ExoPlayer 版预览播放控制器，统一承载本地视频与联网视频播放。
 *
 * 解码策略：默认硬解优先（enableDecoderFallback = true，硬解失败自动回退软解）。
 */
class ExoPreviewController(
    private val context: Context,
    private val textureView: TextureView,
    private val videoMask: View? = null,
) {
    companion object {
        private const val TAG = "ExoPreviewController"
    }

    /**
     * Every callback has an empty default, so an implementer overrides only the events it needs;
     * calls come from the player listener, the poller and the control methods below.
     */
    interface PreviewListener {
        fun onReady(durationMs: Long) {}
        fun onRenderTimeChange(timeMs: Long) {}
        fun onFirstFrame() {}
        fun onPlayStatusChange(isPlaying: Boolean) {}
        fun onError(msg: String) {}
        fun onPlaybackEOF() {}
        fun onBuffering(buffering: Boolean) {}
        fun onPerformanceDiscontinuity() {}
    }

    /**
     * The poller is posted on this handler, and release clears everything queued on it.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    private var player: SimpleExoPlayer? = null
    private var listener: PreviewListener? = null
    private var currentPath: String? = null

    /**
     * Set only by release; once true, a second release returns at once and the poller stops
     * rescheduling.
     */
    var released: Boolean = false
        private set
    /**
     * STATE_READY recurs after every seek and rebuffer, so this flag limits onReady to once per
     * prepare.
     */
    var readyReported: Boolean = false
    var firstFrameRendered: Boolean = false
    /**
     * Incremented by prepare, releaseSource and release and never reset, so a holder of an older
     * value can detect that the source or player has changed.
     */
    var performanceGeneration: Long = 0L
        private set
    /**
     * Zero means the size is not yet known; prepare zeroes these and onVideoSizeChanged fills
     * them.
     */
    var videoWidth: Int = 0
    var videoHeight: Int = 0
    var aspectApplied: Boolean = false
    var forceSoftware: Boolean = false
    /**
     * Set by the owner, never inside this class; while false the poller reports nothing and
     * isPlaying and isPlayRequested are false.
     */
    @Volatile
    var active: Boolean = false

    /**
     * A negative value means no end bound.
     */
    var playEndMs: Long = -1L

    // Reports the play position every 16 ms and pauses once playEndMs is passed
    private val positionPoller = object : Runnable {
        override fun run() {
            val p = player ?: return
            if (released) return
            // Instead of stopping, it keeps rescheduling without reporting, so polling resumes by
            // itself once playback is active and ready.
            if (!active || !p.playWhenReady || p.playbackState != Player.STATE_READY) {
                mainHandler.postDelayed(this, 16L)
                return
            }
            val pos = p.currentPosition
            listener?.onRenderTimeChange(pos)
            // This means 0 <= playEndMs < pos; e.g. playEndMs=5000 with pos=5016 pauses, while -1
            // never matches. Returning without reposting ends polling until startPolling.
            if (playEndMs in 0 until pos) {
                LogUtil.i(TAG, "[ExoPlay] reach playEndMs=$playEndMs pos=$pos, pause")
                p.playWhenReady = false
                listener?.onPlaybackEOF()
                return
            }
            mainHandler.postDelayed(this, 16L)
        }
    }

    private val playerListener = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            LogUtil.i(TAG, "[ExoPlay] onPlaybackStateChanged state=$playbackState")
            when (playbackState) {
                Player.STATE_READY -> {
                    listener?.onBuffering(false)
                    if (!readyReported) {
                        readyReported = true
                        listener?.onReady(durationMs)
                    }
                }

                Player.STATE_BUFFERING -> {
                    // Only reported while play is requested, so a seek made while paused does not
                    // report buffering.
                    if (player?.playWhenReady == true) listener?.onBuffering(true)
                }

                // Clearing playWhenReady makes isPlayRequested false before
                // onPlayStatusChange(false) and onPlaybackEOF are sent.
                Player.STATE_ENDED -> {
                    listener?.onBuffering(false)
                    player?.playWhenReady = false
                    stopPolling()
                    listener?.onPlayStatusChange(false)
                    listener?.onPlaybackEOF()
                }

                else -> listener?.onBuffering(false)
            }
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            // Forwards isPlayRequested instead of the callback value, so a buffering stall still
            // reports as playing.
            listener?.onPlayStatusChange(isPlayRequested)
        }

        override fun onPlayerError(error: ExoPlaybackException) {
            listener?.onPerformanceDiscontinuity()
            LogUtil.e(TAG, "[ExoPlay] onPlayerError type=${error.type} msg=${error.message}")
            // A source error within 500 ms of the end is reported as a normal end, not an error;
            // any other error is forwarded with its message or a fallback text.
            if (error.type == ExoPlaybackException.TYPE_SOURCE && isNearEnd) {
                LogUtil.i(TAG, "[ExoPlay] source error at tail, treat as EOF (pos=$currentTimeMs)")
                player?.playWhenReady = false
                stopPolling()
                listener?.onPlaybackEOF()
                return
            }
            listener?.onError(error.message ?: "player error")
        }

        override fun onRenderedFirstFrame() {
            if (!firstFrameRendered) {
                firstFrameRendered = true
                LogUtil.i(TAG, "[ExoPlay] onRenderedFirstFrame")
            }
            // Called on every first-frame event; the mask still waits until the aspect has also
            // been applied.
            hideMaskWhenReady()
            listener?.onFirstFrame()
        }

        override fun onVideoSizeChanged(videoSize: VideoSize) {
            videoWidth = videoSize.width
            videoHeight = videoSize.height
            LogUtil.i(TAG, "[ExoPlay] onVideoSizeChanged ${videoSize.width}x${videoSize.height}")
            updateVideoTransform()
        }
    }

    private val analyticsListener = object : AnalyticsListener {
        override fun onVideoDecoderInitialized(
            eventTime: AnalyticsListener.EventTime,
            decoderName: String,
            initializedTimestampMs: Long,
            initializationDurationMs: Long,
        ) {
            LogUtil.i(TAG, "[ExoPlay/dec] videoDecoderInitialized name=$decoderName initCost=${initializationDurationMs}ms")
        }

        override fun onDroppedVideoFrames(
            eventTime: AnalyticsListener.EventTime,
            droppedFrames: Int,
            elapsedMs: Long,
        ) {
            LogUtil.w(TAG, "[ExoPlay/dec] droppedVideoFrames=$droppedFrames in ${elapsedMs}ms")
        }
    }

    /**
     * Only logs a warning.
     */
    fun applyEditTodo(tag: String) {
        LogUtil.w(TAG, "[ExoPlay/edit] $tag (回放页编辑不可达/由播放区间覆盖，占位不生效)")
    }

    /**
     * The mask and the zero-scaled texture hide output until the size is known, and the layout
     * listener reapplies scaling after each resize.
     */
    init {
        videoMask?.visibility = View.VISIBLE
        resetTransform()
        buildPlayer()
        textureView.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            updateVideoTransform()
        }
    }

    /**
     * Fits the whole frame inside the view, centred, with bars on the spare sides. It returns
     * early while either size is still zero, before layout or before a size is known.
     */
    fun updateVideoTransform() {
        val vw = videoWidth
        val vh = videoHeight
        val tw = textureView.width
        val th = textureView.height
        if (vw <= 0 || vh <= 0 || tw <= 0 || th <= 0) return
        val videoAspect = vw.toFloat() / vh.toFloat()
        val viewAspect = tw.toFloat() / th.toFloat()
        var scaleX = 1f
        var scaleY = 1f
        if (videoAspect > viewAspect) {
            // Example: video 1920x1080 (aspect 1.778) in a 1080x1920 view gives scaleY =
            // 1080/1.778/1920 ≈ 0.316, so the frame fills the width and is about 607 px tall.
            scaleY = tw.toFloat() / videoAspect / th.toFloat()
        } else {
            scaleX = videoAspect * th.toFloat() / tw.toFloat()
        }
        val matrix = Matrix()
        // Pivoting at the centre splits the bars evenly between the two sides.
        matrix.setScale(scaleX, scaleY, tw / 2f, th / 2f)
        textureView.setTransform(matrix)
        // Only the first successful pass logs and tries to hide the mask.
        if (!aspectApplied) {
            aspectApplied = true
            LogUtil.i(TAG, "[ExoPlay] aspect applied video=${vw}x${vh} view=${tw}x${th} scaleX=$scaleX scaleY=$scaleY")
            hideMaskWhenReady()
        }
    }

    // Scales the texture to zero so nothing shows until the video size is known
    fun resetTransform() {
        val matrix = Matrix()
        matrix.setScale(0f, 0f)
        textureView.setTransform(matrix)
    }

    /**
     * On failure the player stays null, so control calls return early and prepare reports "player
     * not ready".
     */
    fun buildPlayer() {
        try {
            val renderersFactory = DefaultRenderersFactory(context)
                .setEnableDecoderFallback(true)
                .setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF)
            val loadControl = DefaultLoadControl.Builder()
                .setBufferDurationsMs(15_000, 60_000, 1_000, 2_000)
                .build()
            LogUtil.i(TAG, "[ExoPlay] step0 before build")
            val p = SimpleExoPlayer.Builder(context, renderersFactory)
                .setLoadControl(loadControl)
                .build()
            LogUtil.i(TAG, "[ExoPlay] step1 build ok")
            p.setVideoTextureView(textureView)
            LogUtil.i(TAG, "[ExoPlay] step2 setVideoTextureView ok")
            p.addListener(playerListener)
            LogUtil.i(TAG, "[ExoPlay] step3 addListener ok")
            p.addAnalyticsListener(analyticsListener)
            LogUtil.i(TAG, "[ExoPlay] step4 addAnalyticsListener ok")
            // Assigned only after every setup step has succeeded.
            player = p
            LogUtil.i(TAG, "[ExoPlay] player built (hardwareFirst decoderFallback=true forceSoftware=$forceSoftware)")
        } catch (t: Throwable) {
            LogUtil.e(TAG, "[ExoPlay] buildPlayer 异常: ${t.javaClass.name}: ${t.message}\n" + Log.getStackTraceString(t))
            listener?.onError("build player failed: ${t.message ?: t.javaClass.simpleName}")
        }
    }

    /**
     * Example: with no end bound and a duration of 10000 ms, this is true from 9500 ms on; with an
     * unknown duration it is false.
     */
    val isNearEnd: Boolean
        get() {
            val end = if (playEndMs > 0) playEndMs else durationMs
            if (end <= 0) return false
            return currentTimeMs >= end - 500L
        }

    val currentTimeMs: Long
        get() = player?.currentPosition?.coerceAtLeast(0L) ?: 0L

    /**
     * C.TIME_UNSET, used before the duration is known, maps to 0.
     */
    val durationMs: Long
        get() = player?.duration?.takeIf { it != C.TIME_UNSET } ?: 0L

    /**
     * True only when a frame is actually visible: not released, active, first frame rendered,
     * aspect applied, texture available and shown, and the mask absent or gone.
     */
    val hasPresentedFrame: Boolean
        get() = !released && active && firstFrameRendered && aspectApplied && textureView.isAvailable && textureView.isShown && (videoMask == null || videoMask.visibility == View.GONE)

    /**
     * Removing first keeps repeated starts from running two poll chains at once.
     */
    fun startPolling() {
        mainHandler.removeCallbacks(positionPoller)
        mainHandler.post(positionPoller)
    }

    fun stopPolling() {
        mainHandler.removeCallbacks(positionPoller)
    }

    val isPlayRequested: Boolean
        get() {
            val p = player ?: return false
            return active && p.playWhenReady
        }

    /**
     * Also requires no player error and a state of READY or ENDED.
     */
    val isPlaybackMemoryReady: Boolean
        get() {
            val p = player ?: return false
            return hasPresentedFrame && p.playerError == null && (p.playbackState == Player.STATE_READY || p.playbackState == Player.STATE_ENDED)
        }

    /**
     * Stricter than isPlayRequested because it needs STATE_READY, so it is false while buffering.
     */
    val isPlaying: Boolean
        get() {
            val p = player ?: return false
            return active && p.playWhenReady && p.playbackState == Player.STATE_READY
        }

    /**
     * Size and first frame can arrive in either order; the second of the two hides the mask. The
     * check inside the post means only the first call changes visibility.
     */
    fun hideMaskWhenReady() {
        if (!aspectApplied || !firstFrameRendered) return
        val mask = videoMask ?: return
        mask.post {
            if (mask.visibility != View.GONE) {
                LogUtil.i(TAG, "[ExoPlay] hide video mask")
                mask.visibility = View.GONE
            }
        }
    }

    /**
     * A negative startMs plays from the current position without seeking, and a negative endMs
     * plays with no end bound.
     */
    fun playMs(startMs: Long, endMs: Long) {
        val p = player ?: return
        playEndMs = endMs
        LogUtil.i(TAG, "[ExoPlay] playMs start=$startMs end=$endMs")
        if (startMs >= 0) {
            listener?.onPerformanceDiscontinuity()
            p.seekTo(startMs)
        }
        p.playWhenReady = true
        startPolling()
    }

    /**
     * Resets all per-source state and hides the output before loading. The source is prepared
     * paused, so playback starts only through playMs after onReady.
     */
    fun prepare(path: String) {
        listener?.onPerformanceDiscontinuity()
        performanceGeneration++
        val p = player
        if (p == null) {
            LogUtil.e(TAG, "[ExoPlay] prepare but player=null")
            listener?.onError("player not ready")
            return
        }
        currentPath = path
        readyReported = false
        firstFrameRendered = false
        aspectApplied = false
        videoWidth = 0
        videoHeight = 0
        videoMask?.visibility = View.VISIBLE
        resetTransform()
        try {
            // HTTP and HTTPS paths read through the shared cache; with FLAG_IGNORE_CACHE_ON_ERROR,
            // a cache error switches reads to the network. Other paths use the default source
            // directly.
            val ua = Util.getUserAgent(context, "example-gallery")
            var upstream: DataSource.Factory = DefaultDataSourceFactory(context, ua)
            val isHttp = path.startsWith("http://") || path.startsWith("https://")
            if (isHttp) {
                upstream = CacheDataSource.Factory()
                    .setCache(AlbumVideoCache.getCache(context))
                    .setUpstreamDataSourceFactory(upstream)
                    .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
            }
            val mediaSource = ProgressiveMediaSource.Factory(upstream)
                .createMediaSource(MediaItem.fromUri(Uri.parse(path)))
            LogUtil.i(TAG, "[ExoPlay] prepare path=$path isHttp=$isHttp")
            p.setMediaSource(mediaSource)
            p.playWhenReady = false
            p.prepare()
        } catch (e: Exception) {
            LogUtil.e(TAG, "[ExoPlay] prepare 异常: ${e.message}")
            listener?.onError("prepare failed: ${e.message}")
        }
    }

    /**
     * Removing the listeners before release stops player callbacks from arriving during teardown;
     * clearing the handler drops any queued poll.
     */
    fun release() {
        if (released) return
        listener?.onPerformanceDiscontinuity()
        performanceGeneration++
        released = true
        stopPolling()
        try {
            player?.removeListener(playerListener)
            player?.removeAnalyticsListener(analyticsListener)
            player?.release()
        } catch (e: Exception) {
            LogUtil.w(TAG, "[ExoPlay] release 异常: ${e.message}")
        }
        player = null
        listener = null
        mainHandler.removeCallbacksAndMessages(null)
        LogUtil.i(TAG, "[ExoPlay] released")
    }

    /**
     * Unlike release, the player remains usable for a later prepare. firstFrameRendered is cleared
     * even when there is no player.
     */
    fun releaseSource() {
        listener?.onPerformanceDiscontinuity()
        performanceGeneration++
        firstFrameRendered = false
        val p = player ?: return
        p.playWhenReady = false
        stopPolling()
        p.stop()
        p.clearMediaItems()
        currentPath = null
        LogUtil.i(TAG, "[ExoPlay] releaseSource")
    }

    /**
     * Changes neither playEndMs nor the play state.
     */
    fun seekMs(ms: Long) {
        listener?.onPerformanceDiscontinuity()
        val p = player ?: return
        p.seekTo(ms)
    }

    fun setListener(l: PreviewListener?) {
        listener = l
    }

    fun setMute(mute: Boolean) {
        player?.volume = if (mute) 0f else 1f
        LogUtil.i(TAG, "[ExoPlay] setMute=$mute")
    }

    /**
     * Pauses but keeps the source and position, unlike releaseSource.
     */
    fun stop() {
        val p = player ?: return
        p.playWhenReady = false
        stopPolling()
        LogUtil.i(TAG, "[ExoPlay] stop")
    }
}

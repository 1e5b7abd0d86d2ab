/*
 * Plays a video segment with ExoPlayer and draws its frames onto the GL canvas. The player decodes
 * into the SurfaceTexture of a GLTexture. Each draw latches the newest frame, lays it out with
 * clip, rotation, centre and flip, and passes the result through the effect renderer. Timeline
 * times are mapped into the segment's clip window. Seeks that arrive while the player is idle or
 * buffering are kept in seekTime and replayed once it reports STATE_READY. During export, frames
 * come from the VideoExporter's texture instead of the renderer's own.
 */
package com.oblatix.videoeditor.base.renderer

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.view.Surface
import com.oblatix.canvasgl.ICanvasGL
import com.oblatix.canvasgl.glcanvas.RawTexture
import com.oblatix.canvasgl.glview.texture.GLTexture
import com.oblatix.videoeditor.base.common.ExoPlayerDataSourceFactory
import com.oblatix.videoeditor.base.exporter.ExportListener
import com.oblatix.videoeditor.base.exporter.VideoExporter
import com.oblatix.videoeditor.base.model.node.segment.VideoSegment
import com.oblatix.videoeditor.base.utils.ImageUtils
import com.oblatix.videoeditor.base.utils.LogUtils
import com.oblatix.videoeditor.base.view.RenderView
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SeekParameters
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import java.io.File
import kotlin.math.abs
import kotlin.math.roundToLong
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class VideoRenderer(context: Context, renderView: RenderView?, node: VideoSegment) : SegmentRenderer<VideoSegment>(context, renderView, node) {

    private var exoPlayer: ExoPlayer? = null

    private var videoSurface: Surface? = null

    /**
     * With forceFetch the cached secondTexture is rebuilt with a background; otherwise the last
     * cached value is returned unchanged, which may be null.
     */
    override fun getSecondTexture(canvas: ICanvasGL, forceFetch: Boolean): RawTexture? {
        if(forceFetch) {
            secondTexture = getTexture(canvas, true)
        }

        return secondTexture
    }

    /**
     * While an exporter exists its texture is used, so export frames bypass the player's texture.
     */
    private fun getGLTexture() = if(exporter!=null) {
        (exporter as VideoExporter?)?.glTexture
    }
    else {
        glTexture
    }

    private var glTexture: GLTexture? = null

    override fun getTexture(canvas: ICanvasGL, withBackground: Boolean): RawTexture? {

        // Returns null until the texture has been created by the render-thread block in onPrepare,
        // or while the exporter has none.
        val glTexture = getGLTexture() ?: return null
        if(exoPlayer != null) {
            // updateTexImage latches the newest decoded frame into the external texture, and the
            // invalidate flag makes the raw texture pick it up on this draw.
            glTexture.surfaceTexture?.updateTexImage()
            glTexture.rawTexture?.setNeedInvalidate(true)
        }

        node.layoutInfo.tryUpdateLayout(node, canvas.width, canvas.height)
        val secondTexture = glTexture.rawTexture.tryMakeFullTexture(canvas)
        // clipRect is divided by sampleSize because the texture was allocated at the video size
        // divided by sampleSize. The centre is a fraction of the canvas: (0.5, 0.5) on 1080x1920
        // gives (540, 960).
        drawShapeTexture(glTexture.rawTexture, secondTexture, glTexture.surfaceTexture, canvas.glCanvas,
            withBackground,
            node.clipRect.div(sampleSize), node.layoutInfo.displayRect, node.rotation,
            canvas.width * node.displayCenter.x, canvas.height*node.displayCenter.y,
            node.flip)

        return secondTexture
    }

    override fun onDraw(canvas: ICanvasGL) {
        super.onDraw(canvas)

        // A background is drawn under the video only when at least one effect is attached.
        val switchBackground = (effectRenderer?.size ?: 0) > 0
        val texture = getTexture(canvas, switchBackground) ?: return
        canvas.drawTexture(texture, 0, 0, canvas.width, canvas.height, effectRenderer)
    }

    /**
     * Holds a timeline time whose seek is deferred; -1 means no seek is pending.
     */
    private var seekTime = -1L

    override fun onStop() {
        // Only pauses; the player and its buffers stay alive for the next onPlay.
        exoPlayer?.playWhenReady = false
    }

    private var playTime = 0L

    /**
     * Does nothing before onPrepare has built the player.
     */
    override fun onPlay(time: Long) {
        if(exoPlayer == null) {
            return
        }

        val lastTime = this.playTime
        // Maps timeline time into the clip window, looping by timeClipDuration. With startTime
        // 1000, timeClipDuration 3000, timeClipStart 500 and time 5200, the result is 4200 % 3000
        // + 500 = 1700.
        val startTime = (time - node.startTime) % node.timeClipDuration + node.timeClipStart
        this.playTime = startTime

        // resync the player when playback jumps backwards or drifts too far
        if((startTime < lastTime)
            || abs(startTime - lastTime) >= 40f) {

            // With lastTime 1000, a startTime of 1030 plays on, while 1050 or 990 forces a seek.
            onSeek(time)
        }

        if(exoPlayer?.isPlaying == false) {
            exoPlayer?.playWhenReady = true
        }


        runOnRender {
            effectRenderer?.currentTime = time
        }
    }

    @SuppressLint("UnsafeOptInUsageError")
    override fun onPrepare(displayWidth:Int, displayHeight:Int) {
        super.onPrepare(displayWidth, displayHeight)

        val uri = node.getVideoResource().path
        val isHttp = uri.startsWith("http://") || uri.startsWith("https://")

        // Buffers at most 1000 ms ahead; playback starts after 80 ms are buffered, or 150 ms after
        // a rebuffer.
        val OBJECT_POOL_EXO_PLAYER_LOAD_CONTROL_MIN_BUFFER_MS = 1000
        val OBJECT_POOL_EXO_PLAYER_LOAD_CONTROL_MAX_BUFFER_MS = 1000
        val OBJECT_POOL_EXO_PLAYER_LOAD_CONTROL_BUFFER_FOR_PLAYBACK_MS = 80
        val OBJECT_POOL_EXO_PLAYER_LOAD_CONTROL_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS = 150

        val dataSourceFactory: DataSource.Factory
        if(isHttp) {
            dataSourceFactory = ExoPlayerDataSourceFactory.getHttpFactory(context)
        }
        else {
            dataSourceFactory = DefaultDataSourceFactory(context)
        }

        // EXACT seek parameters make seekTo land on the requested frame rather than the nearest
        // sync frame. Constant-bitrate seeking lets streams without a seek index still be seeked.
        exoPlayer = SimpleExoPlayer.Builder(context).setMediaSourceFactory(
            DefaultMediaSourceFactory(dataSourceFactory, DefaultExtractorsFactory().setConstantBitrateSeekingEnabled(true)))
            .setLoadControl(DefaultLoadControl.Builder()
                .setBufferDurationsMs(OBJECT_POOL_EXO_PLAYER_LOAD_CONTROL_MIN_BUFFER_MS,
                    OBJECT_POOL_EXO_PLAYER_LOAD_CONTROL_MAX_BUFFER_MS,
                    OBJECT_POOL_EXO_PLAYER_LOAD_CONTROL_BUFFER_FOR_PLAYBACK_MS,
                    OBJECT_POOL_EXO_PLAYER_LOAD_CONTROL_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS).build())
            .setSeekParameters(SeekParameters.EXACT)
            .build()

        if(uri.startsWith("file:///android_asset")) {
            exoPlayer?.setMediaItem(MediaItem.fromUri("asset:///" + uri.removePrefix("file:///android_asset/")))
        }
        else if(isHttp) {
            exoPlayer?.setMediaItem(MediaItem.fromUri(uri))
        }
        else {
            exoPlayer?.setMediaItem(MediaItem.fromUri(Uri.fromFile(File(uri))))
        }

        exoPlayer?.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                LogUtils.d { "VideoRenderer ${node.id} onPlaybackStateChanged $playbackState" }

                // apply a seek that was deferred while the player was not ready
                if(playbackState == Player.STATE_READY && seekTime >= 0) {
                    onSeek(seekTime)
                }

                renderView?.listener?.onVideoPlaybackStateChanged(uri, playbackState)
            }

            override fun onPlayerError(error: ExoPlaybackException) {
                LogUtils.w("VideoRenderer ${node.id} playerError ${error.message}", error)

                renderView?.listener?.onVideoPlayerError(uri, error)
            }
        })
        exoPlayer?.volume = node.volume
        exoPlayer?.setPlaybackSpeed(node.speed)
        exoPlayer?.prepare()


        runOnRender {

            // Texture creation runs on the render thread so it has a GL context. sampleSize must
            // be set first because it sizes the texture and scales clipRect.
            sampleSize = ImageUtils.computeSampleSize(node.getVideoResource().width, node.getVideoResource().height, context.resources.displayMetrics.widthPixels, context.resources.displayMetrics.heightPixels)

            glTexture = createGLTexture(node.getVideoResource().width/sampleSize, node.getVideoResource().height/sampleSize)

            // The Surface is attached back on the main thread after the texture exists; any
            // previous Surface is released first.
            GlobalScope.launch(Dispatchers.Main) {
                // the player renders its frames into the texture's surface
                glTexture?.surfaceTexture?.let {
                    videoSurface?.release()
                    videoSurface = Surface(it)
                    exoPlayer?.setVideoSurface(videoSurface)
                }
            }
        }
    }

    override fun onSeek(time:Long) {

        if(exoPlayer == null) {
            return
        }

        val startTime = (time - node.startTime) % node.timeClipDuration + node.timeClipStart
        // The player's position is scaled by speed: a clip time of 1700 at speed 2.0 seeks to
        // 3400.
        val videoTime = (startTime * node.speed).roundToLong()
        LogUtils.d { "VideoRenderer ${node.id} ${export} onSeek $time $videoTime ${exoPlayer?.playbackState}" }

        // while idle or buffering the seek is kept and retried once the player is ready
        if(exoPlayer?.playbackState == Player.STATE_IDLE) {
            seekTime = time
        }
        else if(exoPlayer?.playbackState == Player.STATE_BUFFERING) {
            seekTime = time
        }
        else {
            seekTime = -1
            exoPlayer?.seekTo(videoTime)
        }

        runOnRender {
            effectRenderer?.currentTime = time
        }
    }

    /**
     * Only the first call creates an exporter; width and height are ignored.
     */
    override fun onPrepareExport(width: Int, height: Int, listener: ExportListener?) {
        if(exporter == null) {
            exporter = VideoExporter(node, listener)
        }
    }

    override fun onSeekExport(time: Long) {
        // Export seeks only move the effect time; the player is not seeked here.
        effectRenderer?.currentTime = time
    }

    override fun onRelease() {
        super.onRelease()
        LogUtils.d { "VideoRenderer ${node.id} ${export} onRelease" }
        stop()

        // The player is released before its Surface, and the GL texture is released on the render
        // thread, where its context lives.
        exoPlayer?.stop();
        exoPlayer?.release()
        exoPlayer = null
        videoSurface?.release()
        videoSurface = null
        runOnRender {
            glTexture?.release();
            glTexture = null
        }
    }

    override fun onNodeChange(pre: VideoSegment, value: VideoSegment) {
        super.onNodeChange(pre, value)

        // Only volume and speed are pushed to the live player; other node changes do not
        // reconfigure it.
        if(pre.volume != value.volume) {
            exoPlayer?.volume = value.volume
        }
        if(pre.speed != value.speed) {
            exoPlayer?.setPlaybackSpeed(value.speed)
        }
    }

    /**
     * Downscale factor for the video texture; it is 1 until onPrepare's render-thread block
     * computes it from the video and screen sizes.
     */
    private var sampleSize = 1
}

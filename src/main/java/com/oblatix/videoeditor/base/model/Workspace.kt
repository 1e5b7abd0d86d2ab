/*
 * Connects the editable Model held by Editor to an optional RenderView, runs preview playback on a
 * main-thread coroutine, and starts exports. When the editor reports a change, the canvas ratio,
 * background and node updates go to the ModelRenderer and then to the listeners, and a re-seek
 * keeps the preview in sync. RenderView callbacks prepare, resize, release and draw that renderer.
 * Playback stores a PlayParam with a wall-clock anchor, and each loop pass works out currentTime
 * from elapsed real time until the stop time is reached, then repeats or stops. Without a
 * RenderView, seek and play log and return, and compile needs explicit ExportParams.
 */
package com.oblatix.videoeditor.base.model

import android.content.Context
import android.os.SystemClock
import com.oblatix.canvasgl.ICanvasGL
import com.oblatix.videoeditor.base.exporter.ExportListener
import com.oblatix.videoeditor.base.exporter.ExportManager
import com.oblatix.videoeditor.base.exporter.ExportParams
import com.oblatix.videoeditor.base.model.edit.Editor
import com.oblatix.videoeditor.base.model.edit.WorkspaceDraft
import com.oblatix.videoeditor.base.model.node.Model
import com.oblatix.videoeditor.base.model.node.segment.TimeClipSegment
import com.oblatix.videoeditor.base.renderer.ModelRenderer
import com.oblatix.videoeditor.base.utils.LogUtils
import com.oblatix.videoeditor.base.view.RenderView
import com.google.android.exoplayer2.ExoPlaybackException
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToLong
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class Workspace
private constructor(
    context: Context,
    private val renderView: RenderView?,
    private val config: WorkspaceConfig,
    val editor: Editor,
    var initCanvasRatio: Float
) {

  var currentTime: Long = 0
    // Notifies listeners on every assignment, even when the value is unchanged, so each playback
    // frame and each seek fires onRenderTimeChange.
    private set(value) {
        field = value
        listeners.forEach { it.onRenderTimeChange(value) }
    }

  private val context = context.applicationContext

    // Created only when a render view exists; compile builds a separate renderer with no view, so
    // exporting does not touch this preview renderer.
    private val modelRenderer: ModelRenderer? =
        renderView?.run { ModelRenderer(context, this, model) }

  private val listeners = ArrayList<WorkspaceListener>()

  /** 获取播放状态 */
  var isPlaying = false
    // Listeners hear only real transitions, so repeated stopPlay or startPlay calls do not produce
    // duplicate callbacks.
    private set(value) {
      if (field != value) {
        field = value
        listeners.forEach { it.onPlayStatusChange(value) }
      }
    }

  // playTime is the model time at the anchor and startPlaySystemTime is the elapsedRealtime of
  // that anchor; it stays null until the first start.
  private var playParam: PlayParam? = null

  // Each new loop takes a fresh id, so an old coroutine still suspended in delay exits when it
  // wakes, even if stopPlay followed by startPlay has set isPlaying back to true.
  private var playLoopId = 0

  /** 当前画布的尺寸，可能为0 */
  val canvasWidth: Int
    get() = renderView?.textureWidth ?: 0

  val canvasHeight: Int
    get() = renderView?.textureHeight ?: 0

  init {
    editor.listener = object : Editor.EditorListener {
      override fun onChange(model: Model, fromVersion: Int, toVersion: Int) {
        // A non-positive canvasRatio falls back to initCanvasRatio.
        renderView?.ratio = model.canvasRatio.takeIf { it > 0 } ?: initCanvasRatio
        renderView?.setRenderBackground(model.backgroundDrawable?.second)
        modelRenderer?.updateNode(
            model = model, fromVersion = fromVersion, toVersion = toVersion)
        listeners.forEach { it.onModelChange(model, fromVersion, toVersion) }
        // If an edit moved the end before the playhead, the playhead is clamped to the new end
        // without stopping playback; when paused, a seek to the same time redraws the current
        // frame.
        if (model.endTime < currentTime) {
          seek(model.endTime, false)
        } else if (!isPlaying) {
            seek(currentTime, false)
        }
      }
    }

    renderView?.listener = (
        object : RenderView.Listener {
          override fun onRenderTextureAvailable(width: Int, height: Int) {
            // The renderer is prepared at currentTime so the first frame drawn matches the
            // playhead.
            modelRenderer?.prepare(width, height, currentTime)
            renderView?.requestRender()
            listeners.forEach { it.onRenderSizeChange(width, height) }
          }

          override fun onRenderTextureDestroy() {
            modelRenderer?.release()
            renderView?.requestRender()
          }

          override fun onRenderTextureSizeChanged(width: Int, height: Int) {
            modelRenderer?.sizeChanged(width, height)
            renderView?.requestRender()
            listeners.forEach { it.onRenderSizeChange(width, height) }
          }

          override fun onDraw(canvas: ICanvasGL) {
            modelRenderer?.draw(canvas)
          }

            override fun onVideoPlaybackStateChanged(videoPath: String, playbackState: Int) {
                listeners.forEach { it.onVideoPlaybackStateChanged(videoPath, playbackState) }
            }

            override fun onVideoPlayerError(videoPath: String, error: ExoPlaybackException) {
                listeners.forEach { it.onVideoPlayerError(videoPath, error) }
            }
        })
  }

  // Starts with a new Editor and an initial canvas ratio of 1.
  constructor(
      context: Context,
      renderView: RenderView?,
      config: WorkspaceConfig
  ) :
      this(context, renderView, config, Editor(config), 1f)

  // Restores the config, the editor state and the initial canvas ratio from a draft.
  constructor(
      context: Context,
      renderView: RenderView?,
      draft: WorkspaceDraft
  ) :
      this(
          context,
          renderView,
          draft.workspaceConfig,
          Editor(draft.workspaceConfig, draft.editorDraft),
          draft.initCanvasRatio)

  internal val model: Model
    get() = editor.model

  /** 获取编辑数据的克隆对象 */
  val outputModel: Model
    get() = editor.model.clone(null)

  /** 创建草稿对象 */
  val draft: WorkspaceDraft
    get() = WorkspaceDraft(workspaceConfig = config, initCanvasRatio = initCanvasRatio, editorDraft = editor.getDraft())

  fun addListener(listener: WorkspaceListener) {
    listeners.add(listener)
    // The version range 0..Int.MAX_VALUE lets a new listener treat the whole model as changed;
    // size, play status and time are replayed only when a render view exists.
    listener.onModelChange(outputModel, 0, Int.MAX_VALUE)
    if (renderView != null) {
        listener.onRenderSizeChange(renderView.textureWidth, renderView.textureHeight)
        listener.onPlayStatusChange(isPlaying)
        listener.onRenderTimeChange(currentTime)
    }
  }

  /**
   * 输出视频
   *
   * @param outputPath 输出视频路径
   * @param exportParams 输出参数
   */
  fun compile(outputPath: String, exportParams: ExportParams?, exportListener: ExportListener) {
    // The export renderer receives every node from version 0 up to the current version.
    val modelRenderer = ModelRenderer(context, null, this.model)
      modelRenderer.updateNode(model, 0, model.version)
    // Without params, the output size is the render texture scaled down to the renderer's minimum
    // size, using the smaller ratio. Example: a 1080x1920 texture with a 720x1000 minimum gives a
    // width ratio of 0.667, but 1280 is still above 1000, so the scale becomes 1000/1920 = 0.521
    // and the output is 562x1000.
    if (exportParams == null) {
        val renderView = this.renderView ?: throw IllegalStateException("没有渲染窗口导出必须传导出参数")
     var textureWidth = renderView.textureWidth
      var textureHeight = renderView.textureHeight

      // renderView is non-null on this path, so the preview renderer was created.
      val modelRendererNonNull = this.modelRenderer!!
      val minWidth = modelRendererNonNull.minWidth
      val minHeight = modelRendererNonNull.minHeight

     if (minWidth != 0 && minHeight != 0 &&
         (renderView.textureWidth > minWidth || renderView.textureHeight > minHeight)) {
        // 把分辨率缩小到最小分辨率
        var scaling = 1.0

        if (renderView.textureWidth > minWidth) {
          scaling = minWidth.toDouble() / renderView.textureWidth
        }

        val currentHeight = renderView.textureHeight * scaling
        if (currentHeight > minHeight) {
          scaling = minHeight.toDouble() / renderView.textureHeight
        }
         textureWidth = (renderView.textureWidth * scaling).toInt()
         textureHeight = (renderView.textureHeight * scaling).toInt()
      }
      val params = ExportParams()

        params.width = textureWidth
        params.height = textureHeight
        // Bitrate is twice the pixel count, for example 562x1000 gives 1,124,000.
        params.bitrate = params.width * params.height * 2

      exportManager = ExportManager(context, outputPath, params, model.endTime, modelRenderer)
    } else {
      exportManager = ExportManager(context, outputPath, exportParams, model.endTime, modelRenderer)
    }

    // Only TimeClipSegment instances from all tracks are passed to the exporter as audio segments.
    model.tracks.forEach { track ->
      track.segments.forEach { segment ->
        if (segment is TimeClipSegment) {
          exportManager?.addAudioSegment(segment)
        }
      }
    }

    // The manager is kept in a field so that stopCompile can cancel it.
    exportManager?.startExport(exportListener)
  }

  fun removeListener(listener: WorkspaceListener) {
    listeners.remove(listener)
  }

  fun resumePlay() {
    // Reuses the stored start time, stop time and repeat flag, not the last playTime, so a run
    // that had an explicit start restarts from that start. It does nothing if playback was never
    // started.
    playParam?.let { startPlayInternal(it.startPlayTime, it.stopPlayTime, it.repeat, true) }
  }

  fun seek(time: Long, stopPlay: Boolean = true) {
    if (renderView == null) {
      LogUtils.w { "renderView is null" }
      return
    }
    if (stopPlay) {
      stopPlay()
    }
    // Negative times clamp to 0. The renderer gets at most endTime - 1, so with endTime 5000 a
    // seek to 7000 renders 4999 while currentTime stays 7000.
    currentTime = max(0L, time)
    // When the seek does not stop playback, the anchor is reset so the loop continues from the new
    // time.
    if (isPlaying) {
         playParam = playParam!!.copy(
             playTime = currentTime,
             startPlaySystemTime = SystemClock.elapsedRealtime()
         )
    }
    modelRenderer?.seek(min(currentTime, model.endTime - 1))
      renderView.requestRender()
  }

  /**
   * 开始播放
   *
   * @param repeat 是否循环播放
   * @param continuePlay 是否接续播放
   */
  fun startPlay(repeat: Boolean = false, continuePlay: Boolean = false) {
    startPlayInternal(null, null, repeat, continuePlay)
  }

  /**
   * 开始播放
   *
   * @param startPlayTime 开始播放的时间点，null使用当前时间点
   * @param repeat 是否循环播放
   * @param continuePlay 是否接续播放
   */
  fun startPlay(startPlayTime: Long?, repeat: Boolean = false, continuePlay: Boolean = false) {
    // run is inline, so this return leaves startPlay: a negative start is logged and ignored.
    startPlayTime?.run {
      if (this < 0) {
        LogUtils.w { "less zero" }
        return
      }
    }
    startPlayInternal(startPlayTime, null, repeat, continuePlay)
  }

  /**
   * 开始播放
   *
   * @param startPlayTime 开始播放的时间点，null使用当前时间点
   * @param stopPlayTime 停止播放的时间点
   * @param repeat 是否循环播放
   * @param continuePlay 是否接续播放
   */
  fun startPlay(
      startPlayTime: Long?,
      stopPlayTime: Long,
      repeat: Boolean = false,
      continuePlay: Boolean = false
  ) {
    startPlayTime?.run {
      if (this < 0) {
        LogUtils.w { "less zero" }
        return
      }
    }
    // The stop time is capped at the model end.
    startPlayInternal(startPlayTime, min(model.endTime, stopPlayTime), repeat, continuePlay)
  }

  fun stopCompile() {
    exportManager?.cancelExport()
  }

  fun stopPlay() {
    // Stopping only clears the flag; the loop sees it at its next check and exits.
    if (!isPlaying) {
      return
    }
    isPlaying = false
      modelRenderer?.stop()
      renderView?.requestRender()

  }

  private fun startPlayInternal(
       startPlayTime: Long?,
    stopPlayTime: Long?,
    repeat: Boolean,
    continuePlay: Boolean
  ) {
    LogUtils.i { "startPlayInternal start $startPlayTime $stopPlayTime $repeat $continuePlay" }

    if (renderView == null) {
      LogUtils.w { "no renderView" }
      return
    }

    LogUtils.i { "startPlayInternal check seek $currentTime ${model.endTime}" }
    // With no explicit start and the playhead within 100 ms of the end, for example 4950 of 5000,
    // playback rewinds to 0 so it does not end at once.
    if (startPlayTime == null && abs(currentTime - model.endTime) <= 100) {
      LogUtils.i { "startPlayInternal seek to 0" }
      seek(0, false)
    }

      // Continuing a running playback keeps the old wall-clock anchor, so the time keeps advancing
      // from where it was unless a new start replaces playTime.
      playParam = if (continuePlay && isPlaying) {
       PlayParam(startPlayTime ?: playParam!!.playTime, startPlayTime, stopPlayTime, repeat, playParam!!.startPlaySystemTime)
    } else {
        PlayParam(
            startPlayTime ?: currentTime,
            startPlayTime,
            stopPlayTime,
            repeat,
            SystemClock.elapsedRealtime()
        )
    }

    // When already playing, only the parameters change, and the running loop reads them on its
    // next pass.
    if (isPlaying) {
      return
    }

    isPlaying = true
    LogUtils.i { "startPlayInternal start go $playParam" }

    val loopId = ++playLoopId
    GlobalScope.launch(Dispatchers.Main) {
      while (isPlaying && loopId == playLoopId) {
        // Model time is playTime plus the real time elapsed since the anchor: playTime 2000,
        // anchor 10000, now 10500 gives 2500.
        val targetTime = playParam!!.playTime + SystemClock.elapsedRealtime()
        val distanceTime = targetTime - playParam!!.startPlaySystemTime
        if (distanceTime <= (playParam!!.stopPlayTime ?: model.endTime)) {
          currentTime = max(0L, distanceTime)
            modelRenderer?.play(min(currentTime, model.endTime - 1))
          renderView.requestRender()
          // 1000/30 = 33.33, which rounds to a 33 ms pause between frames.
          delay((1000f / RENDER_FRAME_RATE).roundToLong())
        } else if (playParam!!.repeat) {
          LogUtils.d { "play repeat" }
          playParam =
              PlayParam(
                  playParam!!.startPlayTime ?: model.startTime,
                  playParam!!.startPlayTime,
                  playParam!!.stopPlayTime,
                  playParam!!.repeat,
                  SystemClock.elapsedRealtime())
        } else {
          // Past the stop time without repeat, the final frame is rendered and then stopPlay ends
          // the loop.
          currentTime = playParam!!.stopPlayTime ?: model.endTime
            modelRenderer?.play(min(currentTime, model.endTime - 1))
          renderView.requestRender()
          stopPlay()
        }
      }
    }
  }

  interface WorkspaceListener {
    fun onModelChange(model: Model, fromVersion: Int, toVersion: Int)

    fun onPlayStatusChange(isPlaying: Boolean)

    fun onRenderTimeChange(time: Long)

    fun onRenderSizeChange(width: Int, height: Int)

    /**
     * The video callbacks have empty defaults, so implementers may ignore them.
     */
    fun onVideoPlaybackStateChanged(videoPath: String, playbackState: Int) {}

    fun onVideoPlayerError(videoPath: String, error: ExoPlaybackException) {}
  }

  data class PlayParam(
      var playTime: Long,
      var startPlayTime: Long?,
      var stopPlayTime: Long?,
      var repeat: Boolean,
      var startPlaySystemTime: Long
  )

  companion object {
    const val RENDER_FRAME_RATE = 30F
  }

  // Each compile replaces this, so stopCompile cancels only the most recent export.
  private var exportManager: ExportManager? = null
}

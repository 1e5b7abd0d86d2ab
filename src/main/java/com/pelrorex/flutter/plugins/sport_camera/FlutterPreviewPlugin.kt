/*
 * Connects a Flutter method channel to a native player so the app can show live camera preview and
 * playback on Flutter surface textures. A start call allocates a player port and a texture and
 * then opens a stream through EzLinkManagerWrapper. That stream reports back through
 * onStreamDataCallback: the header packet opens the stream on the port and binds one texture, or
 * two in interlaced mode, and later media packets are pushed into the decoder and written to a
 * file. Port, texture and first-frame state are guarded by two locks. An AtomicLong session
 * generation is bumped on every preview start and stop, so late display and frame callbacks from
 * an earlier session can recognise themselves and be ignored. Stage timings are collected into an
 * AppSHPreviewTimeEvent and reported once the first frame is displayed.
 */
package com.pelrorex.flutter.plugins.sport_camera

import android.content.Context
import android.graphics.SurfaceTexture
import android.os.SystemClock
import com.pelrorex.flutter.plugins.BaseFlutterPlugin
import com.pelrorex.flutter.plugins.ezlink.EzLinkNotifyPlugin
import com.pelrorex.flutter.plugins.performance.PreviewFrameEvidence
import com.pelrorex.flutter.sport_camera.ezlink.EsStreamCallback
import com.pelrorex.flutter.sport_camera.ezlink.EsStreamData
import com.pelrorex.flutter.sport_camera.ezlink.EsStreamStopMessage
import com.pelrorex.flutter.sport_camera.ezlink.EzLinkManagerWrapper
import com.pelrorex.flutter.sport_camera.ezlink.FileUtils
import com.pelrorex.flutter.util.FileStreamHandler
import com.videogo.log.event.AppSHPreviewTimeEvent
import com.videogo.stat.HikStat
import com.videogo.util.LogUtil
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.view.TextureRegistry
import java.util.concurrent.atomic.AtomicLong
import org.MediaPlayer.PlayM4.Player
import org.MediaPlayer.PlayM4.PlayerCallBack

/** Flutter平台侧获取视频数据、解码播放.*/
class FlutterPreviewPlugin : BaseFlutterPlugin() {

    companion object {
        private const val TAG = "FlutterPreviewPlugin"

        private const val CHANNEL_NAME = "oblatix_sport/opengl_texture"

        /**
         * The Dart side sends this as "startPreview" even though the constant's name differs;
         * onMethodCall routes it to startCameraPreview.
         */
        private const val METHOD_CREATE_TEXTURE = "startPreview"

        /**
         * Sent as "stopPreview" and routed to stopCameraPreview, which releases the live-preview
         * port and the sub texture.
         */
        private const val METHOD_STOP_FILE_TEXTURE = "stopPreview"

        private const val METHOD_START_PLAYBACK = "startPlayback"

        private const val METHOD_SEEK_PLAYBACK = "seekPlayback"

        private const val METHOD_SPEED_PLAYBACK = "speedPlayback"

        private const val METHOD_PAUSE_PLAYBACK = "pausePlayback"

        private const val METHOD_RESUME_PLAYBACK = "resumePlayback"

        private const val METHOD_STOP_PLAYBACK = "stopPlayback"
        private const val METHOD_SOUND_PLAYBACK = "soundPlayback"
        private const val METHOD_RESET_PREVIEW_BUFFER = "resetPreviewBuffer"

        /**
         * Passed to playMultiTrack only when a sub texture exists, that is, in interlaced preview.
         */
        private const val PLAYM4_MULTI_TRACK_NUM_2 = 0
        /**
         * When the startPreview "mode" argument equals this value and a port was allocated, a
         * second texture is created, and the header branch plays two tracks instead of one.
         */
        private const val STREAM_MODE_INTERLACED = 1
        /**
         * getValidPreviewElapsed rejects any timing outside 0 to 60000 ms and drops the whole
         * timing session when that happens.
         */
        private const val MAX_PREVIEW_TIME_MS = 60_000L
    }

    /**
     * Uses an elapsedRealtime clock. It receives request, decoded and consumed events, each tagged
     * with a session generation, and is invalidated on stop, detach, start failure, stream errors,
     * buffer resets and resolution changes.
     */
    private val performanceEvidence = PreviewFrameEvidence { SystemClock.elapsedRealtime() }

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        super.onAttachedToEngine(binding)
        // initPlayer and createSubSurfaceTexture read this lateinit field, so a channel call
        // arriving before attach would throw UninitializedPropertyAccessException.
        mTextureRegistry = binding.textureRegistry
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Drops the collected frame evidence before the base class tears down the channel.
        performanceEvidence.invalidate()
        super.onDetachedFromEngine(binding)
    }

    /**
     * Returns the plugin's own evidence instance, not a separate object.
     */
    fun performanceMemoryEvidence(): PreviewFrameEvidence = performanceEvidence

    fun setEzLinkNotifyPlugin(notifyPlugin: EzLinkNotifyPlugin) {
        // Used to push first-frame and resolution-change events to Flutter; while it is null those
        // events are skipped by the safe calls.
        this.notifyPlugin = notifyPlugin
    }

    override fun getPluginChannelName(): String {
        return CHANNEL_NAME
    }

    override fun getMethodCallHandlerImpl(context: Context): MethodChannel.MethodCallHandler {
        return MethodCallHandlerImpl(context)
    }

    /**
     * Replaced by Player.getInstance() on every initPlayer and never set back to null; stopping
     * only resets mPlayerPort.
     */
    private var mPlayer: Player? = null

    /**
     * Set after the device stream start returns and cleared on stop. Player callbacks read it, and
     * an empty value makes the display callback treat a frame as stale.
     */
    @Volatile
    private var mDeviceSerial: String = ""

    /**
     * A value of -1 means no port is held. initPlayer sets it; stopPlayback and stopCameraPreview
     * reset it. While it is -1, onStreamDataCallback drops every packet.
     */
    @Volatile
    private var mPlayerPort = -1

    /**
     * The main render target, recreated by every initPlayer at display size and never released on
     * stop. Reading it before the first initPlayer would throw.
     */
    private lateinit var mSurfaceTexture: SurfaceTexture

    private lateinit var mSurfaceTextureEntry: TextureRegistry.SurfaceTextureEntry

    /**
     * Non-null only during interlaced preview. Its presence is what makes the header branch choose
     * multi-track playback over playEx.
     */
    private var mSubSurfaceTexture: SurfaceTexture? = null

    private var mSubSurfaceTextureEntry: TextureRegistry.SurfaceTextureEntry? = null

    private lateinit var mTextureRegistry: TextureRegistry

    private var notifyPlugin: EzLinkNotifyPlugin? = null

    /**
     * Wall-clock start of the timing session in ms. 0 means no session is active, and
     * getValidPreviewElapsed then returns null.
     */
    private var mPreviewStartTime: Long = 0

    private var mSHPreviewTimeEvent: AppSHPreviewTimeEvent? = null

    /**
     * Guards the timing event, the start time, generation changes made at start and stop, and the
     * once-per-session flags.
     */
    private val mPreviewTimeLock = Any()

    /**
     * Held for the whole of onStreamDataCallback and around the port release in stopCameraPreview,
     * so packets are never fed to a port while it is being freed.
     */
    private val mStreamPortLock = Any()
    /**
     * Incremented by initPreviewTime and stopCameraPreview. Callbacks capture it and compare it
     * with the current value to detect an outdated session.
     */
    private val mPreviewSessionGeneration = AtomicLong(0L)

    /**
     * This flag and the two below make the header, first-frame and first-render steps run once per
     * session; resetPreviewTimeSession clears all three.
     */
    private var mLogHeader = false

    private var mLogFirstFrame = false

    private var mLogFirstFrameRender = false

    /**
     * Counts media packets fed before the first display callback; the value is logged with the
     * first-render timing.
     */
    private var mFramesFedBeforeRender = 0

    /**
     * Keeps the drop warning to one log line per run of consecutive dropped packets.
     */
    private var mStreamDropLogged = false

    /**
     * Remembers the last stream error, so a code repeated across packets is logged and invalidates
     * the evidence window only once.
     */
    private var mLastStreamErrorCode = 0

    /**
     * Counts inputData failures for the session; logging happens only on the 1st failure and every
     * 100th after it.
     */
    private var mInputDataFailCount = 0L

    /**
     * Every packet that passes the port check is written here. A file is created only after a
     * successful preview start, and the handler is closed and destroyed on stop.
     */
    private val fileHandler = FileStreamHandler()

    /**
     * The generation is captured when the listener is registered, so frames consumed after a newer
     * session starts are still reported under the old generation. Lane 0 is the main texture and
     * lane 1 the sub texture.
     */
    private fun observePerformanceTexture(entry: TextureRegistry.SurfaceTextureEntry, lane: Int) {
        val generation = mPreviewSessionGeneration.get()
        entry.setOnFrameConsumedListener {
            // The texture may already be released when the frame is reported
            val timestamp = try {
                // If surfaceTexture() throws because the entry is already released, the timestamp
                // falls back to 0 and the frame is still reported.
                entry.surfaceTexture().timestamp
            } catch (e: RuntimeException) {
                0L
            }
            performanceEvidence.consumed(generation, lane, timestamp)
        }
    }

    /**
     * Keeps the generation and the exact event object, so completePreviewTimeEvent can check that
     * the same session is still current before recording the first-display time.
     */
    data class PreviewTimeSnapshot(
        val generation: Long,
        val event: AppSHPreviewTimeEvent,
        val elapsed: Long
    )

    /**
     * Serves both as the channel handler and as the stream callback handed to
     * EzLinkManagerWrapper, so its start and stop calls register and unregister this object.
     */
    inner class MethodCallHandlerImpl(private val context: Context) :
        MethodChannel.MethodCallHandler, EsStreamCallback {

        /**
         * Missing arguments fall back to an empty string, 0 or false. Every branch answers the
         * result exactly once; unknown methods get notImplemented.
         */
        override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
            LogUtil.e(TAG, "onMethodCall() called with: call.method = ${call.method}")
            when (call.method) {
                METHOD_CREATE_TEXTURE -> {
                    val deviceSerial = call.argument<String>("deviceSerial") ?: ""
                    val channel = call.argument<Int>("channel") ?: 0
                    val mode = call.argument<Int>("mode") ?: 0
                    // Replies with a map carrying "code" and a two-element "textures" list, where
                    // -1 marks an absent texture.
                    result.success(startCameraPreview(deviceSerial, channel, mode))
                }
                METHOD_STOP_FILE_TEXTURE -> {
                    stopCameraPreview()
                    result.success(null)
                }
                METHOD_START_PLAYBACK -> {
                    val deviceSerial = call.argument<String>("deviceSerial") ?: ""
                    val beginTime = call.argument<String>("beginTime") ?: ""
                    val endTime = call.argument<String>("endTime") ?: ""
                    val fileName = call.argument<String>("fileName") ?: ""
                    val isLocal = call.argument<Boolean>("isLocal") ?: false
                    // "isLocal" picks between playing a recorded file through the player and
                    // streaming playback from the device; both return the main texture id or -1.
                    if (isLocal) {
                        result.success(startPlayerPlayback(fileName, beginTime, endTime))
                    } else {
                        result.success(startCameraPlayback(deviceSerial, beginTime, endTime))
                    }
                }
                METHOD_SEEK_PLAYBACK -> { /*回放seek*/
                    val isLocal = call.argument<Boolean>("isLocal") ?: false
                    val deviceSerial = call.argument<String>("deviceSerial") ?: ""
                    val beginTime = call.argument<String>("beginTime") ?: ""
                    val endTime = call.argument<String>("endTime") ?: ""
                    if (isLocal) {
                        try {
                            // TODO: player seek
                        } catch (e: Exception) {
                            LogUtil.e(
                                TAG,
                                "playback speed change called with: error message = " + e.message, e
                            )
                        }
                    } else {
                        // Only the remote path reaches the device here; the reply is null whatever
                        // the outcome.
                        EzLinkManagerWrapper.playbackCtrlSeek(deviceSerial, 7, beginTime, endTime)
                    }
                    result.success(null)
                }
                METHOD_SPEED_PLAYBACK -> { /*倍速回放*/
                    val isLocal = call.argument<Boolean>("isLocal") ?: false
                    val deviceSerial = call.argument<String>("deviceSerial") ?: ""
                    val speed = call.argument<Int>("speed") ?: 1
                    try {
                        if (isLocal) {
                            // TODO: fast playback in local file
                        }
                    } catch (e: Exception) {
                        LogUtil.e(
                            TAG,
                            "playback speed change called with: error message = " + e.message, e
                        )
                    }
                    // The speed value is sent to the device only for remote playback; a missing
                    // "speed" defaults to 1.
                    if (!isLocal) {
                        EzLinkManagerWrapper.playbackCtrl(deviceSerial, 8, speed)
                    }
                    result.success(null)
                }
                METHOD_PAUSE_PLAYBACK -> {
                    val deviceSerial = call.argument<String>("deviceSerial") ?: ""
                    // Pauses the player on the current port in both modes; remote playback also
                    // sends a pause command to the device.
                    mPlayer?.pause(mPlayerPort, 1)
                    val isLocal = call.argument<Boolean>("isLocal") ?: false
                    if (!isLocal) {
                        EzLinkManagerWrapper.playbackCtrl(deviceSerial, 11, 1)
                    }
                    result.success(null)
                }
                METHOD_RESUME_PLAYBACK -> {
                    val deviceSerial = call.argument<String>("deviceSerial") ?: ""
                    // Resumes the player on the current port; remote playback also sends a resume
                    // command to the device.
                    mPlayer?.pause(mPlayerPort, 0)
                    val isLocal = call.argument<Boolean>("isLocal") ?: false
                    if (!isLocal) {
                        EzLinkManagerWrapper.playbackCtrl(deviceSerial, 12, 1)
                    }
                    result.success(null)
                }
                METHOD_STOP_PLAYBACK -> {
                    val isLocal = call.argument<Boolean>("isLocal") ?: false
                    stopPlayback(isLocal)
                    result.success(null)
                }
                METHOD_SOUND_PLAYBACK -> {
                    // A missing "sound" argument means on. playSound takes the current port, while
                    // stopSound takes no port.
                    val sound = call.argument<Boolean>("sound") ?: true
                    try {
                        mPlayer?.let { player ->
                            if (sound) {
                                player.playSound(mPlayerPort)
                            } else {
                                player.stopSound()
                            }
                        }
                    } catch (e: Exception) {
                        LogUtil.e(TAG, "sound playback called with: error message = " + e.message, e)
                    }
                    result.success(null)
                }
                METHOD_RESET_PREVIEW_BUFFER -> {
                    // Invalidates the measurement window before flushing, so frames buffered
                    // before the reset are not counted with those after it.
                    performanceEvidence.invalidateWindow()
                    try {
                        // Replies true whenever a port and player exist, even if a resetBuffer
                        // call itself reports failure (those results are only logged). Replies
                        // false when skipped or on an exception.
                        if (mPlayerPort != -1 && mPlayer != null) {
                            // Buffer levels are read before the reset so the log shows what was
                            // discarded.
                            val prevRenderBuf = mPlayer?.getBufferValue(mPlayerPort, 3)
                            val prevDecodedBuf = mPlayer?.getBufferValue(mPlayerPort, 5)
                            val ret1 = mPlayer?.resetBuffer(mPlayerPort, 3)
                            val ret2 = mPlayer?.resetBuffer(mPlayerPort, 5)
                            LogUtil.infoLog(
                                TAG,
                                "[preview reset] resetPreviewBuffer port=$mPlayerPort renderBuf=$prevRenderBuf decodedBuf=$prevDecodedBuf resetRender=$ret1 resetDecoded=$ret2"
                            )
                            result.success(true)
                        } else {
                            LogUtil.w(
                                TAG,
                                "[preview reset] resetPreviewBuffer skip: port=$mPlayerPort player=${mPlayer != null}"
                            )
                            result.success(false)
                        }
                    } catch (e: Exception) {
                        LogUtil.e(TAG, "[preview reset] resetPreviewBuffer error: ${e.message}", e)
                        result.success(false)
                    }
                }
                else -> result.notImplemented()
            }
        }

        /**
         * Every start path runs this first. It clears frame evidence and the sub texture,
         * force-frees a port left over from a start without a stop, takes a new port, sets its
         * open mode and replaces the main texture. If no port is available it returns early with
         * mPlayerPort at -1 and leaves the textures untouched, so callers must check the port.
         */
        private fun initPlayer(isLocal: Boolean) {
            performanceEvidence.invalidate()
            releaseSubSurfaceTexture()
            // A port still held here means the previous session was never stopped.
            if (mPlayerPort != -1) {
                LogUtil.e(
                    TAG,
                    "[initPlayer] previous port=$mPlayerPort not freed, force releasing"
                )
                try {
                    mPlayer?.let { previous ->
                        previous.stop(mPlayerPort)
                        previous.closeStream(mPlayerPort)
                        previous.freePort(mPlayerPort)
                    }
                } catch (e: Exception) {
                    LogUtil.e(TAG, "[initPlayer] force release previous port error: ${e.message}")
                }
                // Reset even if the release above threw, so the next step allocates fresh.
                mPlayerPort = -1
            }
            //获取播放库sdk实例
            val player = Player.getInstance()
            mPlayer = player
            //获取播放端口号
            mPlayerPort = player.port
            if (mPlayerPort == -1) {
                LogUtil.e(TAG, "[initPlayer] CRITICAL: Player.getPort() returned -1, port pool exhausted!")
                return
            }
            // Local files and live streams use different stream open modes on the port.
            if (isLocal) {
                player.setStreamOpenMode(mPlayerPort, 1)
            } else {
                player.setStreamOpenMode(mPlayerPort, 0)
            }
            LogUtil.i(TAG, "sdkVersion: ${player.sdkVersion}")
            LogUtil.infoLog(TAG, "[initPlayer] isLocal=$isLocal port=$mPlayerPort sdkVersion=${player.sdkVersion}")

            // On the first call there is no entry yet. Otherwise the old texture is released,
            // which invalidates the id returned by the previous start.
            if (this@FlutterPreviewPlugin::mSurfaceTextureEntry.isInitialized) {
                mSurfaceTextureEntry.release()
            }
            mSurfaceTextureEntry = mTextureRegistry.createSurfaceTexture()
            observePerformanceTexture(mSurfaceTextureEntry, 0)
            // 创建新的Surface对象
            mSurfaceTexture = mSurfaceTextureEntry.surfaceTexture().apply {
                // The buffer takes the display's pixel size, not the stream's; for example, a
                // 1080x2400 screen gives a 1080x2400 buffer for any video resolution.
                setDefaultBufferSize(
                    context.resources.displayMetrics.widthPixels,
                    context.resources.displayMetrics.heightPixels
                )
            }
        }

        /**
         * Builds the lane-1 texture for interlaced preview, first releasing any previous sub
         * texture so only one exists at a time.
         */
        private fun createSubSurfaceTexture() {
            releaseSubSurfaceTexture()
            val entry = mTextureRegistry.createSurfaceTexture()
            mSubSurfaceTextureEntry = entry
            observePerformanceTexture(entry, 1)
            mSubSurfaceTexture = entry.surfaceTexture().apply {
                setDefaultBufferSize(
                    context.resources.displayMetrics.widthPixels,
                    context.resources.displayMetrics.heightPixels
                )
            }
        }

        /**
         * Release errors are only logged; both fields are cleared regardless, so the header branch
         * falls back to single-track play.
         */
        private fun releaseSubSurfaceTexture() {
            try {
                mSubSurfaceTextureEntry?.release()
            } catch (e: Exception) {
                LogUtil.e(TAG, "[releaseSubSurfaceTexture] error: ${e.message}")
            }
            mSubSurfaceTextureEntry = null
            mSubSurfaceTexture = null
        }

        /**
         * Returns -1 only when no port could be allocated. Otherwise it returns the main texture
         * id after asking the device to start playback, whose data then arrives through
         * onStreamDataCallback.
         */
        private fun startCameraPlayback(deviceSerial: String, beginTime: String, endTime: String): Long {
            initPlayer(false)
            if (mPlayerPort == -1) {
                return -1
            }
            startPlayback(deviceSerial, beginTime, endTime)
            return mSurfaceTextureEntry.id()
        }

        /**
         * The file path is resolved before any port is allocated, so a blank path costs no port.
         * The file is then opened on the port and played straight onto the main texture; the
         * results are only logged.
         */
        private fun startPlayerPlayback(fileName: String, beginTime: String, endTime: String): Long {
            val filePath = FileUtils.getFilePath(context, "record", fileName)
            if (filePath.isNullOrBlank()) {
                return -1
            }
            initPlayer(true)
            if (mPlayerPort == -1) {
                return -1
            }
            mPlayer?.let { player ->
                player.openFile(mPlayerPort, filePath)
                val playEx = mPlayer?.playEx(mPlayerPort, mSurfaceTexture)
                LogUtil.debugLog(TAG, "startPlayerPlayback() called playResult = $playEx")
            }
            return mSurfaceTextureEntry.id()
        }

        private fun startPlayback(deviceSerial: String, beginTime: String, endTime: String): Int {
            return EzLinkManagerWrapper.startPlayback(deviceSerial, beginTime, endTime, this)
        }

        /**
         * closeFile or closeStream must match how playback was opened, so isLocal has to match the
         * start call. The port is reset only when a player exists; remote playback also
         * unregisters this callback from the device.
         */
        private fun stopPlayback(isLocal: Boolean) {
            mPlayer?.let { player ->
                player.stop(mPlayerPort)
                if (isLocal) {
                    player.closeFile(mPlayerPort)
                } else {
                    player.closeStream(mPlayerPort)
                }
                player.freePort(mPlayerPort)
                mPlayerPort = -1
            }
            if (!isLocal) {
                EzLinkManagerWrapper.stopPlayback(this)
            }
        }

        /**
         * Order matters: the timing session (and a new generation) comes first, then the player,
         * the optional sub texture, the evidence request and finally the device stream. Example
         * results: interlaced success gives textures [main, sub], single-view success gives [main,
         * -1], and any failure gives [-1, -1].
         */
        private fun startCameraPreview(deviceSerial: String, channel: Int = 0, mode: Int = 0): Map<String, Any> {
            return try {
                initPreviewTime(deviceSerial)
                initPlayer(false)
                LogUtil.infoLog(TAG, "[preview time] called initPlayer costTime = ${System.currentTimeMillis() - mPreviewStartTime}")

                // 交错平铺模式，创建第二个SurfaceTexture
                if (mode == STREAM_MODE_INTERLACED && mPlayerPort != -1) {
                    createSubSurfaceTexture()
                    LogUtil.infoLog(TAG, "[startCameraPreview] interlaced mode, channel=$channel subTextureId=${mSubSurfaceTextureEntry?.id()}")
                }

                // initPlayer may fail to allocate a port (port=-1)
                if (mPlayerPort == -1) {
                    LogUtil.e(TAG, "[startCameraPreview] initPlayer failed, mPlayerPort=-1, abort preview")
                    HikStat.onMonitorEvent(12, "StartPreview Error PlayerPort -1", deviceSerial)
                    return mapOf("code" to -1, "message" to "Player port allocation failed", "textures" to listOf(-1, -1))
                }

                // Registered before the stream starts, under the generation initPreviewTime just
                // created and with both texture ids (the sub id may be null).
                performanceEvidence.beginRequest(
                    mPreviewSessionGeneration.get(),
                    mSurfaceTextureEntry.id(),
                    mSubSurfaceTextureEntry?.id()
                )
                val startResult = EzLinkManagerWrapper.startPreview(deviceSerial, this, channel)
                val callPreviewCostTime = System.currentTimeMillis() - mPreviewStartTime
                mSHPreviewTimeEvent?.startPreviewTime = callPreviewCostTime.toInt()
                LogUtil.infoLog(TAG, "[preview time] called EzLinkManagerWrapper.startPreview costTime = $callPreviewCostTime")
                // Stored whatever the start result; the display callback requires it to be
                // non-empty before it reports a first frame.
                mDeviceSerial = deviceSerial
                val textureId = mSurfaceTextureEntry.id()
                if (startResult == 0) {
                    // Produces a file name of the form <serial>_<millis>.data in the
                    // "CameraPreview" folder; the file is created only on success.
                    val fileName = "${deviceSerial}_${System.currentTimeMillis()}.data"
                    fileHandler.createFile(context, "CameraPreview", fileName)
                    val subTextureId = mSubSurfaceTextureEntry?.id()?.toInt() ?: -1
                    mapOf("code" to startResult, "textures" to listOf(textureId.toInt(), subTextureId))
                } else {
                    // On failure the port and textures stay allocated here; stopCameraPreview is
                    // what frees the port.
                    performanceEvidence.invalidate()
                    HikStat.onMonitorEvent(12, "StartPreview Error 1", deviceSerial)
                    mapOf("code" to startResult, "message" to "StartPreview failed with error code: ${startResult}", "textures" to listOf(-1, -1))
                }
            } catch (e: Exception) {
                performanceEvidence.invalidate()
                LogUtil.errorLog(TAG, "startCameraPreview exception: ${e.message}")
                mapOf("code" to -1, "textures" to listOf(-1, -1))
            }
        }

        /**
         * The generation is bumped under the timing lock first, so in-flight display callbacks
         * become stale before the port goes away. The port is then released under the stream lock,
         * and the finally block clears timing, serial and sub texture. The main texture is kept
         * until the next initPlayer.
         */
        private fun stopCameraPreview() {
            performanceEvidence.invalidate()
            val invalidatedGeneration: Long
            synchronized(mPreviewTimeLock) {
                invalidatedGeneration = mPreviewSessionGeneration.incrementAndGet()
                resetPreviewTimeSession("stopPreview")
                mDeviceSerial = ""
            }
            LogUtil.infoLog(TAG, "[preview time] stopCameraPreview start, invalidatedGeneration=$invalidatedGeneration currentPort=$mPlayerPort")
            try {
                // Taking mStreamPortLock here waits for any packet being fed in
                // onStreamDataCallback to finish before the port is freed.
                if (mPlayerPort != -1) synchronized(mStreamPortLock) {
                    mPlayer?.let { player ->
                        try {
                            // Buffers are flushed before stopping. A flush failure is logged and
                            // does not prevent stop, close and free.
                            player.resetBuffer(mPlayerPort, 1)
                            player.resetBuffer(mPlayerPort, 3)
                            player.resetBuffer(mPlayerPort, 5)
                            LogUtil.infoLog(TAG, "[stopCameraPreview] resetBuffer done port=$mPlayerPort")
                        } catch (e: Exception) {
                            LogUtil.e(TAG, "[stopCameraPreview] resetBuffer error: ${e.message}")
                        }
                        player.stop(mPlayerPort)
                        player.closeStream(mPlayerPort)
                        player.freePort(mPlayerPort)
                        LogUtil.infoLog(TAG, "[stopCameraPreview] freePort=$mPlayerPort success")
                    }
                    mPlayerPort = -1
                } else {
                    LogUtil.infoLog(TAG, "[stopCameraPreview] mPlayerPort already -1, skip player release")
                }
                // Closes the recording file and unregisters this callback from the device stream
                // after the player is released.
                fileHandler.closeFile()
                fileHandler.destroy()
                EzLinkManagerWrapper.stopPreview(this)
            } catch (e: Exception) {
                // On any error the port is still marked free, so later stream packets are dropped.
                mPlayerPort = -1
                LogUtil.e(TAG, "stopCameraPreview called with: error message = ${e.message}", e)
            } finally {
                // Runs even if release threw, and repeats the reset done under the lock above so
                // no timing state survives the stop.
                resetPreviewTimeSession("stopPreview")
                mDeviceSerial = ""
                releaseSubSurfaceTexture()
            }
        }

        /**
         * The reset and the increment happen inside one lock, so no callback can observe the new
         * generation paired with the old event or start time.
         */
        private fun initPreviewTime(deviceSerial: String) {
            LogUtil.infoLog(TAG, "[preview time] initPreviewTime start")
            synchronized(mPreviewTimeLock) {
                resetPreviewTimeSession("startPreview")
                val generation = mPreviewSessionGeneration.incrementAndGet()
                mSHPreviewTimeEvent = AppSHPreviewTimeEvent(deviceSerial)
                mPreviewStartTime = System.currentTimeMillis()
                LogUtil.infoLog(TAG, "[preview time] start session generation=$generation")
            }
        }

        /**
         * Ends timing and clears every once-per-session flag and counter, so the next session logs
         * its header, first frame and first render again.
         */
        private fun resetPreviewTimeSession(reason: String) {
            synchronized(mPreviewTimeLock) {
                invalidatePreviewTimeEvent(reason)
                mLogHeader = false
                mLogFirstFrame = false
                mLogFirstFrameRender = false
                mFramesFedBeforeRender = 0
                mStreamDropLogged = false
                mLastStreamErrorCode = 0
                mInputDataFailCount = 0L
            }
        }

        /**
         * Only logs when something was actually active; it always leaves the event null and the
         * start time 0.
         */
        private fun invalidatePreviewTimeEvent(reason: String) {
            synchronized(mPreviewTimeLock) {
                if (mSHPreviewTimeEvent != null || mPreviewStartTime > 0L) {
                    LogUtil.infoLog(TAG, "[preview time] invalidate timing event reason=$reason startTime=$mPreviewStartTime")
                }
                mSHPreviewTimeEvent = null
                mPreviewStartTime = 0L
            }
        }

        /**
         * Returns null for a stale generation, when no session is active, or when elapsed is
         * outside 0 to MAX_PREVIEW_TIME_MS; the last case also ends the session. For example,
         * started at T and called at T+1250 it returns elapsed 1250, while at T+61000 it returns
         * null and drops the event.
         */
        private fun getValidPreviewElapsed(stage: String, expectedGeneration: Long? = null): PreviewTimeSnapshot? {
            synchronized(mPreviewTimeLock) {
                val generation = mPreviewSessionGeneration.get()
                if (expectedGeneration != null && expectedGeneration != generation) {
                    LogUtil.w(TAG, "[preview time] ignore $stage: stale generation=$expectedGeneration current=$generation")
                    return null
                }
                val event = mSHPreviewTimeEvent
                val startTime = mPreviewStartTime
                if (event == null || startTime <= 0L) {
                    LogUtil.w(TAG, "[preview time] ignore $stage: no active timing session")
                    return null
                }
                val elapsed = System.currentTimeMillis() - startTime
                if (elapsed < 0L || elapsed > MAX_PREVIEW_TIME_MS) {
                    LogUtil.w(TAG, "[preview time] ignore $stage: invalid elapsed=$elapsed max=$MAX_PREVIEW_TIME_MS")
                    invalidatePreviewTimeEvent("invalid_$stage")
                    return null
                }
                return PreviewTimeSnapshot(generation, event, elapsed)
            }
        }

        /**
         * A test-and-set under the lock, so at most one display callback per generation goes on to
         * report the first frame.
         */
        private fun markFirstDisplayStarted(expectedGeneration: Long): Boolean {
            synchronized(mPreviewTimeLock) {
                if (expectedGeneration != mPreviewSessionGeneration.get()) {
                    return false
                }
                if (mLogFirstFrameRender) {
                    return false
                }
                mLogFirstFrameRender = true
                return true
            }
        }

        /**
         * Completes only if the generation is unchanged and the same event object (compared by
         * identity) is still current. It then records firstDisplayTime and ends the session, so
         * later stages cannot write to the event, and returns the event for reporting.
         */
        private fun completePreviewTimeEvent(snapshot: PreviewTimeSnapshot): AppSHPreviewTimeEvent? {
            synchronized(mPreviewTimeLock) {
                if (snapshot.generation != mPreviewSessionGeneration.get() || mSHPreviewTimeEvent !== snapshot.event) {
                    return null
                }
                snapshot.event.firstDisplayTime = snapshot.elapsed.toInt()
                mSHPreviewTimeEvent = null
                mPreviewStartTime = 0L
                return snapshot.event
            }
        }

        /**
         * The whole body runs under mStreamPortLock. dataType 0 sets up the player from the
         * header, and types 1 to 3 are fed to the decoder. Every packet past the port check,
         * header or media, is then written to the file.
         */
        override fun onStreamDataCallback(streamData: EsStreamData): Unit = synchronized(mStreamPortLock) {
            // The port is -1 after stopCameraPreview; stream data still arriving afterwards is dropped.
            if (mPlayerPort == -1 || streamData.data == null) {
                // The flag is cleared below as soon as a packet gets through, so each new run of
                // drops logs once.
                if (!mStreamDropLogged) {
                    mStreamDropLogged = true
                    LogUtil.w(TAG, "[preview data] drop stream data: port=$mPlayerPort hasData=${streamData.data != null}")
                }
                return
            }
            mStreamDropLogged = false
            if (streamData.data.errorCode != 0) {
                // Logs once per change of code; for example, codes 5, 5, 5, 2 produce logs for 5
                // and 2 only. Packets with an error still continue into the type handling below.
                if (mLastStreamErrorCode != streamData.data.errorCode) {
                    performanceEvidence.invalidateWindow()
                    mLastStreamErrorCode = streamData.data.errorCode
                    LogUtil.w(
                        TAG,
                        "[preview data] stream error code=${streamData.data.errorCode} port=$mPlayerPort dataType=${streamData.data.dataType} dataLen=${streamData.data.dataLen}"
                    )
                }
            } else {
                mLastStreamErrorCode = 0
            }
            // This code raises a monitor event every time it arrives, independent of the
            // deduplication above.
            if (streamData.data.errorCode == 6) {
                HikStat.onMonitorEvent(12, "StartPreview EZLINKSDK_STREAM_TIMEOUT 2", mSHPreviewTimeEvent?.devSerial)
            }

            when (streamData.data.dataType) {
                0 -> {   /*header*/
                    // Header timing is taken only for the first header of a session; later headers
                    // still reopen the stream and rebind the callbacks.
                    if (!mLogHeader) {
                        mLogHeader = true
                        getValidPreviewElapsed("receiveHeader")?.let { snapshot ->
                            snapshot.event.receiveHeaderTime = snapshot.elapsed.toInt()
                            LogUtil.infoLog(TAG, "[preview time] called onStreamDataCallback receive header costTime = ${snapshot.elapsed}")
                        }
                    }
                    LogUtil.debugLog(TAG, "onStreamDataCallback Header Data previewDataInfo = $streamData")
                    /*open stream*/
                    val openStreamResult =
                        mPlayer?.openStream(
                            mPlayerPort, streamData.data.byteData,
                            streamData.data.dataLen, 6 * 1024 * 1024
                        )
                    LogUtil.debugLog(TAG, "onStreamDataCallback called openStream openStreamResult = $openStreamResult")

                    val hardDecodeResult = mPlayer?.setHardDecode(mPlayerPort, 0)
                    LogUtil.infoLog(TAG, "[onStreamDataCallback] setHardDecode port=$mPlayerPort mode=0 result=$hardDecodeResult")

                    // Captured per header. The callbacks below compare it with the live generation
                    // to tell whether they belong to the current session.
                    val currentGeneration = mPreviewSessionGeneration.get()
                    // Valid-size frames on the current port and generation count as decoded
                    // evidence. Stale frames stop there, and the first current frame also
                    // completes timing and notifies Flutter.
                    val setDisplayResult = mPlayer?.setDisplayCB(mPlayerPort) { port, _, _, width, height, _, _, _ ->
                        if (port == mPlayerPort && width > 0 && height > 0 && currentGeneration == mPreviewSessionGeneration.get()) {
                            performanceEvidence.decoded(currentGeneration)
                        }
                        // A stopped port, a cleared serial or a newer generation all mean this
                        // frame belongs to a session that has ended.
                        if (mPlayerPort == -1 || mDeviceSerial.isEmpty() || currentGeneration != mPreviewSessionGeneration.get()) {
                            LogUtil.w(TAG, "[preview time] ignore stale display callback port=$port generation=$currentGeneration")
                            return@setDisplayCB
                        }
                        if (markFirstDisplayStarted(currentGeneration)) {
                            val completedSnapshot = getValidPreviewElapsed("firstDisplay", currentGeneration)
                            val hikStatEvent = completedSnapshot?.let { completePreviewTimeEvent(it) }
                            if (completedSnapshot != null && hikStatEvent != null) {
                                // Time spent waiting for decode, for example a first display at
                                // 900 ms minus first-frame receipt at 350 ms gives 550 ms.
                                val decodeWaitTime = completedSnapshot.elapsed - hikStatEvent.receiveFirstFrameTime
                                LogUtil.infoLog(TAG, "[preview time] called DisplayCB first frame render costTime = ${completedSnapshot.elapsed} decodeWait=$decodeWaitTime framesFed=$mFramesFedBeforeRender")
                                LogUtil.infoLog(TAG, "[preview time] AppSHPreviewTimeEvent= $hikStatEvent")
                                HikStat.onPreviewTimeEvent(hikStatEvent)
                            }
                            // 与 stopCameraPreview 共用 mPreviewTimeLock，旧 session 的首帧通知不会再发出
                            synchronized(mPreviewTimeLock) {
                                if (currentGeneration != mPreviewSessionGeneration.get() || mPlayerPort == -1 || mDeviceSerial.isEmpty()) {
                                    LogUtil.w(TAG, "[preview time] skip first frame notification: stale generation=$currentGeneration")
                                    return@setDisplayCB
                                }
                                val devSerial = mDeviceSerial
                                LogUtil.infoLog(TAG, "[preview time] notify flutter AKTCameraPreviewFirstFrameMessage devSerial=$devSerial port=$port")
                                notifyPlugin?.sendEventToFlutter(
                                    mapOf(
                                        "messageName" to "AKTCameraPreviewFirstFrameMessage",
                                        "serial" to devSerial,
                                        "width" to width,
                                        "height" to height
                                    )
                                )
                            }
                        }
                    }
                    LogUtil.debugLog(TAG, "onStreamDataCallback called setDisplayResult = $setDisplayResult")

                    // Last stream size, used to detect resolution changes
                    var lastPerformanceStreamWidth = 0
                    var lastPerformanceStreamHeight = 0
                    val resChangeResult = mPlayer?.setResChangeCallback(mPlayerPort) { port, width, height ->
                        if (port == mPlayerPort &&
                            currentGeneration == mPreviewSessionGeneration.get() &&
                            width > 0 && height > 0 &&
                            (width != lastPerformanceStreamWidth || height != lastPerformanceStreamHeight)
                        ) {
                            performanceEvidence.invalidateWindow()
                            lastPerformanceStreamWidth = width
                            lastPerformanceStreamHeight = height
                        }
                        LogUtil.debugLog(TAG, "[preview data] onResChange nPort = $port, width = $width, height = $height")
                        // The resolution event is sent on every callback, whether or not the size
                        // changed or the session is stale.
                        notifyPlugin?.sendEventToFlutter(
                            mapOf(
                                "messageName" to "AKTCameraPreviewChangedMessage",
                                "width" to width,
                                "height" to height
                            )
                        )
                    }
                    LogUtil.debugLog(TAG, " onStreamDataCallback called setResChangeCallback = $resChangeResult")

                    // The frame-rate callback only logs its values.
                    val setRealTimeRenderResult =
                        mPlayer?.setRealTimeRenderFrameRateCB(
                            mPlayerPort,
                            object : PlayerCallBack.RealTimeRenderFrameRateCB {
                                override fun onRealTimeRenderFrameRate(
                                    nPort: Int, nRealTimeFrameRate: Int,
                                    nFrameRate: Int, nDecodeType: Int,
                                    nDataType: Int, nUsedTime: Int
                                ) {
                                    LogUtil.debugLog(TAG, "[preview data] onRealTimeRenderFrameRate nPort = $nPort, nRealTimeFrameRate = $nRealTimeFrameRate, nFrameRate = $nFrameRate  nDecodeType = $nDecodeType, nDataType = $nDataType, nUsedTime = $nUsedTime")
                                }
                            }
                        )
                    LogUtil.debugLog(TAG, "onStreamDataCallback called setRealTimeRenderFrameRateCB = $setRealTimeRenderResult")
                    // 操作步骤：1. 一路流双播  2. 调用 setVideoWindowExMultiTrack 设置显示窗口
                    // 如果是交错平铺模式，需要设置多轨播放
                    val subTexture = mSubSurfaceTexture
                    // With a sub texture the stream plays as multi-track, with the main texture
                    // bound to track 0 and the sub texture to track 1, and the playMultiTrack
                    // result is kept. Otherwise playEx renders to the main texture only.
                    val playResult = if (subTexture != null) {
                        val playExResult = mPlayer?.playMultiTrack(mPlayerPort, PLAYM4_MULTI_TRACK_NUM_2)
                        val setWindowResult1 = mPlayer?.setVideoWindowExMultiTrack(mPlayerPort, 0, mSurfaceTexture, 0)
                        val setWindowResult2 = mPlayer?.setVideoWindowExMultiTrack(mPlayerPort, 0, subTexture, 1)
                        LogUtil.infoLog(TAG, "[onStreamDataCallback] interlaced multiTrack play=$playExResult bindTrack0=$setWindowResult1 bindTrack1=$setWindowResult2")
                        playExResult
                    } else {
                        mPlayer?.playEx(mPlayerPort, mSurfaceTexture)
                    }
                    LogUtil.debugLog(TAG, "onStreamDataCallback called playResult = $playResult")
                    // Time from session start until the header pipeline is ready; it is only
                    // logged, and shown as "invalid" when no session is active.
                    val pipelineCost = getValidPreviewElapsed("headerPipeline")?.elapsed
                    LogUtil.infoLog(TAG, "[preview time] header pipeline ready port=$mPlayerPort openStream=$openStreamResult hardDecode=$hardDecodeResult playEx=$playResult cost=${pipelineCost ?: "invalid"}")
                }
                1, 2, 3 -> {
                    /*video stream, audio stream, video and audio stream*/
                    if (!mLogFirstFrame) {
                        mLogFirstFrame = true
                        val devSerial = mSHPreviewTimeEvent?.devSerial ?: mDeviceSerial
                        getValidPreviewElapsed("receiveFirstFrame")?.let { snapshot ->
                            snapshot.event.receiveFirstFrameTime = snapshot.elapsed.toInt()
                            LogUtil.infoLog(TAG, "[preview time] called onStreamDataCallback receive first frame costTime = ${snapshot.elapsed}")
                        }
                        HikStat.onMonitorEvent(11, "StartPreview Success 1", devSerial)
                    }
                    // Counting stops once the first display callback has set the render flag.
                    if (!mLogFirstFrameRender) {
                        mFramesFedBeforeRender++
                    }
                    // A false return is counted and logged on failures 1, 100, 200 and so on; the
                    // packet is still written to the file below.
                    if (mPlayer?.inputData(mPlayerPort, streamData.data.byteData, streamData.data.dataLen) == false) {
                        mInputDataFailCount++
                        if (mInputDataFailCount == 1L || mInputDataFailCount % 100L == 0L) {
                            LogUtil.e(TAG, "[preview data] inputData failed count=$mInputDataFailCount port=$mPlayerPort dataType=${streamData.data.dataType} dataLen=${streamData.data.dataLen}")
                        }
                    }
                }
            }
            // Reached for headers, media and any other dataType alike, but not for dropped
            // packets.
            fileHandler.writeData(streamData.data.byteData)
        }

        /**
         * A stop message is only logged; nothing is released, so the port stays held until
         * stopPreview or a new start.
         */
        override fun onStreamStopMessageCallback(streamMessage: EsStreamStopMessage) {
            LogUtil.e(TAG, "取流超时")
        }
    }
}

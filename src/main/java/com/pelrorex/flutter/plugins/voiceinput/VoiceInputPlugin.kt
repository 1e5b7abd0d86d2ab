/*
 * Serves a Flutter method channel for voice input: it starts and stops an AiRecordManager
 * recording, sends the finished audio as base64 JSON to a server ASR endpoint, and answers
 * permission, state and microphone-availability queries. Start, stop, cancel and availability
 * probes run one at a time on a single worker thread. A released flag and a version counter gate
 * that thread, so work queued before a detach, or a probe overtaken by a newer operation, ends
 * with a cancelled reply. Recorder callbacks meet stopAndRecognize through two slots: a waiting
 * request, or finished audio stashed until a request arrives. Recognition deletes the audio file
 * whether the server call succeeds or fails.
 */
package com.pelrorex.flutter.plugins.voiceinput

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import com.pelrorex.flutter.R
import com.pelrorex.flutter.plugins.BaseFlutterPlugin
import com.pelrorex.flutter.util.TalvitroExtraHeaderReader
import com.videogo.exception.VideoGoNetSDKException
import com.videogo.http.core.RetrofitFactory
import com.videogo.http.core.adapter.call.OblatixCall
import com.videogo.http.core.adapter.call.OblatixCallback
import com.videogo.permission.PermissionHelper
import com.videogo.permission.PermissionWrapper
import com.videogo.util.ActivityUtil
import com.videogo.util.LogUtil
import com.videogo.util.ToastUtils
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import org.json.JSONObject

/**
 * 语音输入原生插件：
 * - 录音由 [AiRecordManager] 负责，音量回调走 invokeMethod("onVolume")；
 * - 录音被中断时通过 invokeMethod("onEvent", "interrupted") 通知 Dart；
 * - 识别结束后删除本地录音文件。
 */
class VoiceInputPlugin : BaseFlutterPlugin(), ActivityAware {

    companion object {
        const val CHANNEL_NAME = "ez_talvitro/voice_input"
        private const val TAG = "VoiceInputPlugin"

        /**
         * Values for the "code" entry of recognitionMap. 0 means text came back. -1 means the
         * request could not be built or the server call failed. -2 covers recorder errors, an
         * overlapping stopAndRecognize, a response without data, nothing recorded, and release of
         * the manager.
         */
        private const val CODE_SUCCESS = 0
        private const val CODE_RECOGNIZE_FAILED = -1
        private const val CODE_RECORD_ERROR = -2

        /**
         * The only engine value this plugin reports; every recognition map carries it.
         */
        private const val ENGINE_SERVER = "server"

        /** 后端 ASR 成功码 */
        private const val ASR_SUCCESS_CODE_DOC = 0

        /** 音量回调上报节流间隔 毫秒 */
        private const val VOLUME_INTERVAL_MS = 100L

        /**
         * Parsed once and used as the content type of the JSON body built in recognizeAudio.
         */
        private val JSON_MEDIA_TYPE = "application/json;charset=UTF-8".toMediaTypeOrNull()
    }

    /** 等待录音结束后再发起识别的 stopAndRecognize 请求 */
    class PendingRecognize(
        val result: MethodChannel.Result,
        val startAt: Long
    )

    /** 识别请求到达前已录完的音频，待 stopAndRecognize 时取用 */
    class StashedFinish(
        val base64: String,
        val mimeType: String,
        val filePath: String
    )

    /**
     * Main-looper handler. It carries channel replies made from other threads, the permission
     * request, and the updates to pendingRecognize and stashedFinish done by discardStashedFinish,
     * failPendingIfSame and releaseAiRecordManager.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Created lazily by obtainAiRecordManager under synchronized(this) and cleared by
     * releaseAiRecordManager under the same lock; other readers use it without the lock, so each
     * read may see null.
     */
    @Volatile
    private var aiRecordManager: AiRecordManager? = null

    /**
     * Null until onAttachedToEngine. While it is null, isRecordGranted returns false and
     * obtainAiRecordManager returns null.
     */
    @Volatile
    private var appContext: Context? = null

    /**
     * At most one stopAndRecognize waiting for audio. Every completion path sets it to null before
     * answering, so a second path that checks it finds nothing left to answer.
     */
    private var pendingRecognize: PendingRecognize? = null
    /**
     * Single slot for audio that finished with no request waiting. A newer finish deletes the
     * older file before replacing it.
     */
    private var stashedFinish: StashedFinish? = null
    /**
     * Elapsed-realtime of the last volume sent to Dart, used to throttle onVolume.
     */
    private var lastVolumeAt = 0L

    /**
     * Guards writes of micOperationsReleased, creation and removal of the executor, and the
     * pendingMicStatusResults list.
     */
    private val micOperationLock = Any()
    /**
     * Bumped by every queued mic operation, every new probe and every release. A probe reports its
     * real result only if the counter still equals its own version. Example: a probe takes version
     * 5 and a startRecord then moves the counter to 6; the probe's callers get probe_cancelled.
     */
    private val micOperationVersion = AtomicInteger(0)
    /**
     * Version of the probe in flight, or 0 when none is running; concurrent queryMicStatus calls
     * use it to join that probe.
     */
    private val activeMicProbeVersion = AtomicInteger(0)

    /**
     * Single-thread executor, so start, stop, cancel and probes run strictly in the order they
     * were queued. It is rebuilt on demand after a shutdown.
     */
    @Volatile
    private var micOperationExecutor: ExecutorService? = null

    /**
     * Starts true, so no mic operation is accepted until onAttachedToEngine clears it;
     * releaseMicOperations sets it again.
     */
    @Volatile
    private var micOperationsReleased = true

    /**
     * queryMicStatus results still waiting for an answer, each tagged with the probe version it
     * waits on.
     */
    private val pendingMicStatusResults = mutableListOf<Pair<Int, MethodChannel.Result>>()

    override fun getPluginChannelName(): String = CHANNEL_NAME

    /**
     * The context argument is not used; every call is routed through onMethodCall.
     */
    override fun getMethodCallHandlerImpl(context: Context): MethodChannel.MethodCallHandler {
        return MethodChannel.MethodCallHandler { call, result -> onMethodCall(call, result) }
    }

    override fun onAttachedToEngine(
        binding: FlutterPlugin.FlutterPluginBinding
    ) {
        appContext = binding.applicationContext
        // Cleared under the lock so the change is ordered with checkMicAvailable and
        // enqueueMicOperation, which test the flag while holding it.
        synchronized(micOperationLock) {
            micOperationsReleased = false
        }
        super.onAttachedToEngine(binding)
    }

    override fun onDetachedFromEngine(
        binding: FlutterPlugin.FlutterPluginBinding
    ) {
        // Mic operations are released first. Queued tasks then see the flag and drop, and the
        // worker is shut down before the manager itself is released.
        releaseMicOperations()
        releaseAiRecordManager()
        super.onDetachedFromEngine(binding)
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        pluginCurrentActivity = binding.activity
    }

    override fun onReattachedToActivityForConfigChanges(
        binding: ActivityPluginBinding
    ) {
        pluginCurrentActivity = binding.activity
    }

    /**
     * Left empty so pluginCurrentActivity survives a configuration change;
     * onReattachedToActivityForConfigChanges then replaces it.
     */
    override fun onDetachedFromActivityForConfigChanges() {
    }

    override fun onDetachedFromActivity() {
        pluginCurrentActivity = null
    }

    /**
     * 录音权限状态："notDetermined" / "authorized" / "denied"
     */
    private fun micPermissionState(): String = when {
        isRecordGranted() -> "authorized"
        PermissionWrapper.isPermissionDenied(Manifest.permission.RECORD_AUDIO) -> "denied"
        else -> "notDetermined"
    }

    private fun isRecordGranted(): Boolean =
        appContext?.let { PermissionHelper.isRecordAudioGranted(it) } ?: false

    /**
     * 在麦克风操作线程上启动录音：
     * - 无录音权限 → 回 micDenied；
     * - 丢弃上一轮尚未识别的音频后启动 AiRecordManager，以 isRecording() 判定是否启动成功。
     */
    private fun enqueueStartRecord(result: MethodChannel.Result) {
        // The drop handler answers recorderError when the plugin is released or the executor
        // rejects the task, so the Dart call is still answered.
        enqueueMicOperation({
            replyOnMain(result, startResultMap(false, "recorderError"))
        }) {
            // Permission is checked again on the worker, because it can change between startRecord
            // and the moment this task runs.
            if (!isRecordGranted()) {
                LogUtil.e(TAG, "startRecord without RECORD_AUDIO permission")
                replyOnMain(result, startResultMap(false, "micDenied"))
                return@enqueueMicOperation
            }

            // Leftover audio from an earlier take must not be answered to the next
            // stopAndRecognize. The discard is posted to the main thread, so it runs after this
            // task returns.
            discardStashedFinish()
            val manager = obtainAiRecordManager()
            manager?.start()
            // Success is judged only by isRecording() right after start(); a null manager counts
            // as recorderError.
            val started = manager != null && manager.isRecording()
            replyOnMain(
                result,
                startResultMap(started, if (started) "none" else "recorderError")
            )
        }
    }

    private fun startRecord(result: MethodChannel.Result) {
        // Fast path when permission is already held; otherwise the permission dialog runs first,
        // and only a grant leads to the worker queue.
        if (isRecordGranted()) {
            enqueueStartRecord(result)
            return
        }
        requestRecordPermission { granted ->
            if (granted) {
                enqueueStartRecord(result)
            } else {
                replyOnMain(result, startResultMap(false, "micDenied"))
            }
        }
    }

    /**
     * 不请求权限，由原生侧探测麦克风可用性并回报 Dart；同一轮探测中的查询合并回复。
     */
    private fun checkMicAvailable(result: MethodChannel.Result) {
        // Everything runs under the lock, so deciding to join a probe or start one happens
        // atomically against other callers and against release.
        synchronized(micOperationLock) {
            if (micOperationsReleased) {
                replyOnMain(result, micStatusMap(false, "probe_cancelled"))
                return
            }

            val existingProbeVersion = activeMicProbeVersion.get()
            val currentOperationVersion = micOperationVersion.get()
            // A caller joins only while a probe is active and no other mic operation was queued
            // since it began. Example: probe 5 is active and the counter is 5, so the caller
            // joins. If a stopAndRecognize has made it 6, a fresh probe 7 starts and probe 5's
            // callers are later cancelled.
            if (existingProbeVersion != 0 && currentOperationVersion == existingProbeVersion) {
                pendingMicStatusResults.add(existingProbeVersion to result)
                return
            }

            // The new version marks this probe and at the same time makes any older probe stale.
            val probeVersion = micOperationVersion.incrementAndGet()
            activeMicProbeVersion.set(probeVersion)
            pendingMicStatusResults.add(probeVersion to result)

            try {
                getOrCreateMicExecutorLocked().execute {
                    performMicAvailabilityCheck(probeVersion)
                }
            } catch (e: RejectedExecutionException) {
                // compareAndSet clears the marker only if it still names this probe.
                activeMicProbeVersion.compareAndSet(probeVersion, 0)
                LogUtil.e(TAG, "microphone probe rejected: ${e.message}")
                // Only the entry just added can carry this version, because the lock has been held
                // since it was added.
                val pendingResults = takeMicStatusResultsLocked(probeVersion)
                pendingResults.forEach { pendingResult ->
                    replyOnMain(pendingResult, micStatusMap(false, "probe_cancelled"))
                }
            }
        }
    }

    /**
     * 在主线程请求录音权限，回调只触发一次。
     */
    private fun requestRecordPermission(callback: (Boolean) -> Unit) {
        // Posted to the main thread, where the dialog is shown. The grant is checked again there,
        // because it may have changed since the post.
        mainHandler.post {
            if (isRecordGranted()) {
                callback(true)
                return@post
            }
            val activity = resolveActivity()
            // With no usable activity no dialog can be shown, so the request fails at once.
            if (activity == null || activity.isFinishing) {
                LogUtil.e(TAG, "requestRecordPermission: activity unavailable")
                callback(false)
                return@post
            }
            // The listener may fire more than one of its methods, and the catch block may run
            // after one of them; this flag lets only the first outcome reach callback.
            val callbackFired = AtomicBoolean(false)
            try {
                PermissionWrapper.requestAudioPermission(
                    activity,
                    activity.getString(R.string.voice_input_mic_permission_desc),
                    object : PermissionHelper.PermissionListener {
                        override fun permissionCancel(code: Int) {
                            finishRecordPermissionRequest(callbackFired, callback, false, "cancel")
                        }

                        override fun permissionDenied(code: Int) {
                            finishRecordPermissionRequest(callbackFired, callback, false, "denied")
                        }

                        override fun permissionGranted(code: Int) {
                            finishRecordPermissionRequest(callbackFired, callback, true, "granted")
                        }

                        override fun permissionRationale(code: Int) {
                            finishRecordPermissionRequest(callbackFired, callback, false, "rationale")
                        }

                        override fun permissionSetting(code: Int) {
                            // After a trip to the system settings page, the grant is read again
                            // from the activity rather than assumed.
                            finishRecordPermissionRequest(
                                callbackFired,
                                callback,
                                PermissionHelper.isRecordAudioGranted(activity),
                                "setting"
                            )
                        }
                    },
                    true
                )
            } catch (e: Exception) {
                LogUtil.e(TAG, "requestRecordPermission error: ${e.message}")
                // If the request throws, the current grant state is reported instead of a fixed
                // failure.
                finishRecordPermissionRequest(callbackFired, callback, isRecordGranted(), "exception")
            }
        }
    }

    private fun finishRecordPermissionRequest(
        callbackFired: AtomicBoolean,
        callback: (Boolean) -> Unit,
        granted: Boolean,
        via: String
    ) {
        // compareAndSet makes this a one-shot: later calls for the same request return without
        // invoking callback.
        if (!callbackFired.compareAndSet(false, true)) {
            return
        }
        LogUtil.i(TAG, "requestRecordPermission: granted=$granted callback=$via")
        callback(granted)
    }

    /**
     * 授权用 Activity：当前为 TalvitroMainTabFlutterActivity 时改用主 Tab Activity
     */
    private fun resolveActivity(): Activity? {
        val current = pluginCurrentActivity
        // The swap happens only when the simple class name matches exactly; if getMainTabActivity
        // returns null, the current activity is still used.
        if (current != null && current.javaClass.simpleName == "TalvitroMainTabFlutterActivity") {
            ActivityUtil.getMainTabActivity()?.let { return it }
        }
        return current
    }

    /**
     * 幂等分配 AiRecordManager，仅在未释放且 appContext 就绪后创建。
     */
    private fun obtainAiRecordManager(): AiRecordManager? {
        // Double-checked creation. The unlocked checks give a cheap early return, and the repeated
        // checks inside synchronized(this) stop two callers from building two managers or building
        // one after release.
        if (micOperationsReleased) return null
        aiRecordManager?.let { return it }
        val ctx = appContext ?: return null
        synchronized(this) {
            if (micOperationsReleased) return null
            aiRecordManager?.let { return it }
            val newManager = AiRecordManager(ctx)
            newManager.setListener(object : AiRecordManager.Listener {
                override fun onVolume(volume: Int) {
                    val now = SystemClock.elapsedRealtime()
                    // Throttle: a volume within 100 ms of the last forwarded one is dropped.
                    // Example: one is sent at 1000 ms; 1050 is dropped; 1100 is sent, since 1100 -
                    // 1000 is not below 100.
                    if (now - lastVolumeAt < VOLUME_INTERVAL_MS) return
                    lastVolumeAt = now
                    invokeMethod("onVolume", volume)
                }

                override fun onFinish(
                    base64: String,
                    mimeType: String,
                    sizeBytes: Long,
                    filePath: String
                ) {
                    // With no request waiting, the audio is stashed for a later stopAndRecognize.
                    // With one waiting, the slot is cleared before recognition starts, so no
                    // second path can answer it.
                    val pending = pendingRecognize
                    if (pending == null) {
                        stashedFinish?.let { newManager.deleteAudioFile(it.filePath) }
                        stashedFinish = StashedFinish(base64, mimeType, filePath)
                    } else {
                        pendingRecognize = null
                        recognizeAudio(base64, mimeType, filePath, newManager, pending)
                    }
                }

                override fun onError(message: String) {
                    // A recorder error answers a waiting request with -2. With none waiting, Dart
                    // is told the recording was interrupted.
                    val pending = pendingRecognize
                    if (pending != null) {
                        pendingRecognize = null
                        finishRecognize(pending, CODE_RECORD_ERROR, "", "record error: $message")
                    } else {
                        invokeMethod("onEvent", "interrupted")
                    }
                }
            })
            aiRecordManager = newManager
            return newManager
        }
    }

    private fun onMethodCall(
        call: MethodCall,
        result: MethodChannel.Result
    ) {
        LogUtil.d(TAG, "onMethodCall: ${call.method}")
        when (call.method) {
            "startRecord" -> startRecord(result)
            "stopAndRecognize" -> stopAndRecognize(result)
            "cancelRecord" -> {
                // cancelRecord is answered at once, before the cancel has run on the worker.
                enqueueMicOperation {
                    aiRecordManager?.cancel()
                }
                result.success(null)
            }
            "queryState" -> result.success(
                mapOf("recording" to (aiRecordManager?.isRecording() == true))
            )
            "downloadModel" -> result.success(false)
            "queryOfflineAvailable" -> result.success(
                mapOf("available" to true, "onDeviceSupported" to false)
            )
            "queryPermission" -> {
                // The same state is reported for both mic and speech.
                val permissionState = micPermissionState()
                result.success(mapOf("mic" to permissionState, "speech" to permissionState))
            }
            "queryMicStatus" -> checkMicAvailable(result)
            "requestRecordPermission" -> requestRecordPermission { granted ->
                replyOnMain(result, mapOf("grant" to granted))
            }
            "openSettings" -> {
                // Answered with null whether or not the settings page could be opened.
                openAppSettings()
                result.success(null)
            }
            "setForceRoute" -> result.success(null)
            else -> result.notImplemented()
        }
    }

    /**
     * 打开应用详情设置页。
     * 优先用前台 Activity 拉起，无前台时用 appContext 并补 NEW_TASK。
     */
    private fun openAppSettings() {
        val activity = resolveActivity()
        // Prefers the activity, then appContext; with neither, nothing is opened.
        val context = activity ?: appContext ?: return
        try {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .setData(Uri.fromParts("package", context.packageName, null))
            if (activity == null) {
                // Needed because the intent is started from a non-Activity context in this branch.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        } catch (e: Exception) {
            LogUtil.e(TAG, "openAppSettings failed: ${e.message}")
        }
    }

    /**
     * Returns true if the task was queued. onDropped can run on the caller's thread under the lock
     * or later on the worker, so callers that touch main-thread state post from it. Exceptions
     * thrown by operation are logged and swallowed without calling onDropped.
     */
    private fun enqueueMicOperation(
        onDropped: (() -> Unit)? = null,
        operation: () -> Unit
    ): Boolean {
        synchronized(micOperationLock) {
            if (micOperationsReleased) {
                onDropped?.invoke()
                return false
            }
            // Every queued operation bumps the version, which makes any probe in flight report
            // probe_cancelled.
            micOperationVersion.incrementAndGet()
            return try {
                getOrCreateMicExecutorLocked().execute {
                    // Checked again when the task runs, because release may have happened after it
                    // was queued; those tasks take the drop path instead.
                    if (micOperationsReleased) {
                        onDropped?.invoke()
                        return@execute
                    }
                    try {
                        operation()
                    } catch (e: Exception) {
                        LogUtil.e(TAG, "microphone operation error: ${e.message}")
                    }
                }
                true
            } catch (e: RejectedExecutionException) {
                LogUtil.e(TAG, "microphone operation rejected: ${e.message}")
                onDropped?.invoke()
                false
            }
        }
    }

    /**
     * Caller must hold micOperationLock. Returns the current executor unless it is missing or shut
     * down, and otherwise installs a new single thread named AiMicOperation.
     */
    private fun getOrCreateMicExecutorLocked(): ExecutorService {
        val current = micOperationExecutor
        if (current != null && !current.isShutdown) {
            return current
        }
        return Executors.newSingleThreadExecutor { runnable ->
            Thread(runnable, "AiMicOperation")
        }.also {
            micOperationExecutor = it
        }
    }

    /**
     * Runs on the worker. A release gives probe_cancelled, a missing permission gives
     * no_permission, and a recording in progress counts as usable without opening a second
     * recorder; only in the remaining case is the microphone probed.
     */
    private fun performMicAvailabilityCheck(probeVersion: Int) {
        val availability = try {
            when {
                micOperationsReleased -> false to "probe_cancelled"
                !isRecordGranted() -> false to "no_permission"
                aiRecordManager?.isRecording() == true -> true to null
                else -> probeMicAvailability()
            }
        } finally {
            // The marker is cleared however the check ends. A query arriving after this point
            // therefore starts a new probe with a higher version, and this probe's own callers are
            // answered probe_cancelled.
            activeMicProbeVersion.compareAndSet(probeVersion, 0)
        }

        mainHandler.post {
            // Results are taken under the lock on the main thread, so each pending result is
            // answered by exactly one path.
            val pendingResults = synchronized(micOperationLock) {
                takeMicStatusResultsLocked(probeVersion)
            }
            // Empty when releaseMicOperations has already taken and answered these results.
            if (pendingResults.isEmpty()) return@post
            // Stale if a release happened or any mic operation was queued after this probe began.
            if (micOperationsReleased || micOperationVersion.get() != probeVersion) {
                pendingResults.forEach { pendingResult ->
                    pendingResult.success(micStatusMap(false, "probe_cancelled"))
                }
                return@post
            }

            // Recording state is read again at reply time, because a start may have finished while
            // the probe ran.
            val (canUsed, unavailableReason) = if (aiRecordManager?.isRecording() == true) {
                true to null
            } else {
                availability
            }
            reportMicStatus(pendingResults, canUsed, unavailableReason)
        }
    }

    private fun probeMicAvailability(): Pair<Boolean, String?> {
        val sampleRate = 16000
        val channelConfig = AudioFormat.CHANNEL_IN_MONO
        val audioFormat = AudioFormat.ENCODING_PCM_16BIT
        // getMinBufferSize returns a negative error code for an unsupported configuration, and the
        // `<= 0` test catches that before a recorder is built.
        val minBufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat)
        if (minBufferSize <= 0) {
            return false to "mic_unavailable"
        }

        var audioRecord: AudioRecord? = null
        return try {
            @Suppress("DEPRECATION")
            audioRecord = AudioRecord(
                MediaRecorder.AudioSource.MIC,
                sampleRate,
                channelConfig,
                audioFormat,
                minBufferSize * 2
            )
            // The recorder gets twice the minimum buffer, while probeRecord reads just one
            // minimum-sized chunk from it.
            probeRecord(audioRecord, minBufferSize)
        } catch (e: InterruptedException) {
            // An interrupt comes from shutdownNow during release; the interrupt flag is restored
            // and the probe reports probe_cancelled.
            Thread.currentThread().interrupt()
            false to "probe_cancelled"
        } catch (e: SecurityException) {
            LogUtil.e(TAG, "probeMicAvailability permission error: ${e.message}")
            // A SecurityException is mapped to no_permission; any other exception is taken to mean
            // the mic is occupied.
            false to "no_permission"
        } catch (e: Exception) {
            LogUtil.e(TAG, "probeMicAvailability error: ${e.message}")
            false to "mic_occupied"
        } finally {
            // Runs on every exit, so the probe recorder never outlives the check.
            releaseProbeRecord(audioRecord)
        }
    }

    private fun probeRecord(audioRecord: AudioRecord, minBufferSize: Int): Pair<Boolean, String?> {
        // A recorder that failed to initialize means the device cannot record in this format at
        // all, unlike the later checks, which report mic_occupied.
        if (audioRecord.state != AudioRecord.STATE_INITIALIZED) {
            return false to "mic_unavailable"
        }

        audioRecord.startRecording()
        if (audioRecord.recordingState != AudioRecord.RECORDSTATE_RECORDING) {
            return false to "mic_occupied"
        }

        // This wait is where a release interrupt usually lands, and it delays both the silence
        // check and the read until the recorder has run briefly.
        Thread.sleep(120L)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // On Android Q and later the system can silence a client while another app holds the
            // mic; that is reported as occupied.
            val silenced = audioRecord.activeRecordingConfiguration?.isClientSilenced == true
            if (silenced) {
                LogUtil.i(TAG, "microphone probe is silenced by system")
                return false to "mic_occupied"
            }
        }

        val buffer = ByteArray(minBufferSize)
        val readCount = audioRecord.read(buffer, 0, buffer.size)
        // Only a positive byte count passes; 0 or a negative error code from read counts as
        // occupied.
        return if (readCount > 0) {
            true to null
        } else {
            LogUtil.i(TAG, "microphone probe read failed: $readCount")
            false to "mic_occupied"
        }
    }

    private fun releaseProbeRecord(audioRecord: AudioRecord?) {
        // Stop and release sit in separate try blocks, so a failing stop still lets release run;
        // both errors are ignored.
        try {
            if (audioRecord?.recordingState == AudioRecord.RECORDSTATE_RECORDING) {
                audioRecord.stop()
            }
        } catch (e: Exception) {
        }
        try {
            audioRecord?.release()
        } catch (e: Exception) {
        }
    }

    private fun reportMicStatus(
        pendingResults: List<MethodChannel.Result>,
        canUsed: Boolean,
        unavailableReason: String?
    ) {
        val resultMap = micStatusMap(canUsed, unavailableReason)
        // Each joined caller receives the same map.
        pendingResults.forEach { pendingResult ->
            pendingResult.success(resultMap)
        }
        // A toast is shown only for real unavailability; a missing permission or a cancelled probe
        // stays silent.
        val shouldToast = !canUsed &&
            unavailableReason != "no_permission" &&
            unavailableReason != "probe_cancelled"
        if (shouldToast) {
            ToastUtils.showShort(R.string.voice_input_mic_not_use)
        }
    }

    /**
     * Caller must hold micOperationLock. Only entries of the given version are removed, and
     * entries for other probes stay for their own replies.
     */
    private fun takeMicStatusResultsLocked(version: Int): List<MethodChannel.Result> {
        val pendingResults = pendingMicStatusResults
            .filter { it.first == version }
            .map { it.second }
        pendingMicStatusResults.removeAll { it.first == version }
        return pendingResults
    }

    private fun micStatusMap(canUsed: Boolean, unavailableReason: String?): Map<String, Any?> {
        val resultMap = mutableMapOf<String, Any?>("canUsed" to canUsed)
        // The reason key is left out when null or empty. Example: (true, null) gives
        // {canUsed=true}.
        if (!unavailableReason.isNullOrEmpty()) {
            resultMap["reason"] = unavailableReason
        }
        return resultMap
    }

    private fun stopAndRecognize(result: MethodChannel.Result) {
        // Only one recognition at a time: an overlapping call gets -2 with latency 0 at once, and
        // the first request stays pending.
        if (pendingRecognize != null) {
            LogUtil.w(TAG, "stopAndRecognize: previous recognize not finished")
            result.success(recognitionMap(CODE_RECORD_ERROR, "", 0))
            return
        }
        val pending = PendingRecognize(result, SystemClock.elapsedRealtime())
        val stashed = stashedFinish
        val manager = aiRecordManager
        // Audio already finished before this call, so it is recognized straight away without
        // touching the recorder. Without a manager the stash is kept and the normal stop path runs
        // instead.
        if (stashed != null && manager != null) {
            stashedFinish = null
            recognizeAudio(stashed.base64, stashed.mimeType, stashed.filePath, manager, pending)
            return
        }
        // Set before the stop is queued, so the onFinish or onError that stop() triggers finds the
        // request.
        pendingRecognize = pending
        enqueueMicOperation(onDropped = {
            mainHandler.post {
                failPendingIfSame(pending)
            }
        }) {
            val currentManager = aiRecordManager
            // A recording is stopped and its listener completes the request. If nothing is
            // recording and isBusy() is false, the request fails as not recording. If isBusy() is
            // true, nothing is done here and the request waits for the listener.
            if (currentManager?.isRecording() == true) {
                currentManager.stop()
            } else if (currentManager?.isBusy() != true) {
                mainHandler.post {
                    failPendingIfSame(pending)
                }
            }
        }
    }

    /** 仅当 pending 仍是当前请求时才完成一次，避免终态与正常 onFinish 双回调 */
    private fun failPendingIfSame(pending: PendingRecognize) {
        // The identity check means a request that a listener has already answered or replaced is
        // not failed a second time.
        if (pendingRecognize === pending) {
            pendingRecognize = null
            finishRecognize(pending, CODE_RECORD_ERROR, "", "not recording")
        }
    }

    /** 丢弃尚未识别的已录音频并删除其文件 */
    private fun discardStashedFinish() {
        // Posted to the main thread, the same thread that answers and clears the other slots.
        mainHandler.post {
            stashedFinish?.let {
                aiRecordManager?.deleteAudioFile(it.filePath)
                stashedFinish = null
            }
        }
    }

    private fun recognizeAudio(
        base64: String,
        mimeType: String,
        filePath: String,
        recordManager: AiRecordManager,
        pending: PendingRecognize
    ) {
        val call = try {
            // The body holds the base64 audio and its MIME type, with audio/wav used when the type
            // is empty.
            val body = JSONObject()
                .put("audioBase64", base64)
                .put("mimeType", mimeType.ifEmpty { "audio/wav" })
                .toString()
            // Extra headers come from TalvitroExtraHeaderReader; without appContext an empty map
            // is sent.
            val headers = appContext?.let { TalvitroExtraHeaderReader.readActive(it) }
                ?: emptyMap()
            LogUtil.i(
                TAG,
                "asrRecognize request: base64Length=${base64.length} extraHeaders=$headers"
            )
            val api = RetrofitFactory.createV3()
                .create(TalvitroAsrApi::class.java)
            api.recognize(headers, RequestBody.create(JSON_MEDIA_TYPE, body))
        } catch (e: Exception) {
            LogUtil.e(TAG, "build asr request failed: ${e.message}")
            // If the request cannot be built, the file is deleted here because no callback will
            // ever run for it.
            recordManager.deleteAudioFile(filePath)
            finishRecognize(pending, CODE_RECOGNIZE_FAILED, "", "build request failed: ${e.message}")
            return
        }
        call.enqueue(object : OblatixCallback<AsrRecognizeResp> {
            override fun onPrepare(call: OblatixCall<AsrRecognizeResp>?) {
            }

            override fun onFailure(call: OblatixCall<AsrRecognizeResp>?, throwable: Throwable?) {
                try {
                    // A failure may still carry a parsed AsrRecognizeResp inside a
                    // VideoGoNetSDKException. If its meta code is 0 and it has data, it is treated
                    // as success.
                    val netException = throwable as? VideoGoNetSDKException
                    val failResp = netException?.`object` as? AsrRecognizeResp
                    val data = failResp?.data
                    val isSuccess = failResp?.meta?.code == ASR_SUCCESS_CODE_DOC
                    if (isSuccess && data != null) {
                        finishRecognize(pending, CODE_SUCCESS, data.text ?: "")
                    } else {
                        // The reason string gathers HTTP, meta and exception details; it is logged
                        // and returned to Dart as the message.
                        val reason = "httpCode=${failResp?.httpCode} " +
                            "meta.code=${failResp?.meta?.code} " +
                            "meta.message=${failResp?.meta?.message} " +
                            "moreInfo=${failResp?.meta?.moreInfo} " +
                            "errorCode=${netException?.errorCode} " +
                            "exception=${throwable?.javaClass?.simpleName}: ${throwable?.message}"
                        LogUtil.e(TAG, "asrRecognize error: $reason")
                        finishRecognize(pending, CODE_RECOGNIZE_FAILED, "", reason)
                    }
                } finally {
                    // The file is deleted in finally, so it goes even if building the reply
                    // throws.
                    recordManager.deleteAudioFile(filePath)
                }
            }

            override fun onResponse(call: OblatixCall<AsrRecognizeResp>?, response: AsrRecognizeResp?) {
                try {
                    val data = response?.data
                    // Any response with non-null data counts as success, and its meta code is not
                    // checked; data without text gives an empty string. A response without data is
                    // answered -2.
                    if (data != null) {
                        finishRecognize(pending, CODE_SUCCESS, data.text ?: "")
                    } else {
                        val reason = "empty data, meta.code=${response?.meta?.code} " +
                            "meta.message=${response?.meta?.message}"
                        LogUtil.e(TAG, "asrRecognize $reason")
                        finishRecognize(pending, CODE_RECORD_ERROR, "", reason)
                    }
                } finally {
                    recordManager.deleteAudioFile(filePath)
                }
            }
        })
    }

    private fun finishRecognize(
        pending: PendingRecognize,
        code: Int,
        text: String,
        failReason: String = ""
    ) {
        // Latency runs from the stopAndRecognize call to now. Example: startAt 5000 and now 6250
        // give 1250 ms.
        val latencyMs = SystemClock.elapsedRealtime() - pending.startAt
        LogUtil.i(
            TAG,
            "recognize finish: code=$code latency=${latencyMs}ms textLength=${text.length} message=$failReason"
        )
        replyOnMain(pending.result, recognitionMap(code, text, latencyMs, failReason))
    }

    /** 在主线程回复 Flutter channel */
    private fun replyOnMain(result: MethodChannel.Result, value: Any?) {
        // Answers directly when already on the main thread; otherwise posts there.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            result.success(value)
        } else {
            mainHandler.post { result.success(value) }
        }
    }

    private fun recognitionMap(
        code: Int,
        text: String,
        latencyMs: Long,
        failReason: String = ""
    ): Map<String, Any> = mapOf(
        "code" to code,
        "text" to text,
        "engine" to ENGINE_SERVER,
        "latencyMs" to latencyMs,
        "message" to failReason
    )

    private fun startResultMap(started: Boolean, failReason: String): Map<String, Any> = mapOf(
        "started" to started,
        "failReason" to failReason
    )

    /** 释放录音管理器：未完成的识别回 -2，并删除暂存的音频文件 */
    private fun releaseAiRecordManager() {
        // Swapped out under the same lock obtainAiRecordManager uses, so no new manager can be
        // half-installed during release. release() itself runs outside the lock.
        val manager = synchronized(this) {
            val current = aiRecordManager
            aiRecordManager = null
            current
        }
        manager?.release()
        // The slots are settled on the main thread. The captured manager reference still deletes
        // the stashed file after the field is null.
        mainHandler.post {
            pendingRecognize?.let { finishRecognize(it, CODE_RECORD_ERROR, "") }
            pendingRecognize = null
            stashedFinish?.let { manager?.deleteAudioFile(it.filePath) }
            stashedFinish = null
        }
    }

    private fun releaseMicOperations() {
        // Under the lock: the flag blocks new work, the version bump makes any probe reply stale,
        // and the probe marker, waiting results and executor are all taken at once.
        val pending = synchronized(micOperationLock) {
            micOperationsReleased = true
            micOperationVersion.incrementAndGet()
            activeMicProbeVersion.set(0)
            val list = pendingMicStatusResults.map { it.second }
            pendingMicStatusResults.clear()

            val executor = micOperationExecutor
            micOperationExecutor = null
            list to executor
        }
        // shutdownNow runs outside the lock and interrupts a probe that is sleeping. Tasks it
        // takes off the queue run here, see the released flag and take their drop path.
        pending.second?.shutdownNow()?.forEach { it.run() }
        // Every queryMicStatus still waiting when release ran is answered probe_cancelled.
        pending.first.forEach { result ->
            replyOnMain(result, micStatusMap(false, "probe_cancelled"))
        }
    }
}

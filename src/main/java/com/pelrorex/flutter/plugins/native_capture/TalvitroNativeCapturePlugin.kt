/*
 * Runs one native photo or video capture per Flutter call and answers with a status map.
 * openCapture checks its inputs, stores the pending MethodChannel.Result and the limits in fields,
 * and starts HikCaptureActivity for a result, writing into a staging folder under the app cache.
 * onActivityResult sends the reply to onHikCaptureResult, which validates the staged file, moves
 * it into outputDir with deliverTo and replies through finish. Every path ends in finish or
 * cancelPendingCapture, which clear the pending fields. The activity lifecycle callbacks keep the
 * result listener registered on the current binding.
 */
package com.pelrorex.flutter.plugins.native_capture

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.os.Build
import com.pelrorex.flutter.plugins.BaseFlutterPlugin
import com.videogo.privacy.PrivacyMethod
import com.videogo.util.LogUtil
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry
import java.io.File

/**
 * Talvitro 原生拍摄插件。
 *
 * 通过 [HikCaptureActivity] 拍摄，并将产物转存到 outputDir 后回传给 Flutter。
 */
class TalvitroNativeCapturePlugin : BaseFlutterPlugin(), ActivityAware, PluginRegistry.ActivityResultListener {

    /**
     * Kept so the result listener can be removed from this exact binding before a new one is
     * registered or when the activity goes away.
     */
    private var activityBinding: ActivityPluginBinding? = null

    /**
     * Non-null only while a capture is in flight. openCapture uses it to allow one capture at a
     * time, onHikCaptureResult ignores results without it, and finish clears it so the reply is
     * sent at most once.
     */
    private var pendingResult: MethodChannel.Result? = null
    private var pendingOutputDir: String? = null
    /**
     * Limits from the current call. A value of 0 means no limit. Durations are in seconds and are
     * converted to milliseconds when checked.
     */
    private var pendingMinDurationSec: Int = 0
    private var pendingMaxDurationSec: Int = 0
    private var pendingMaxFileSizeBytes: Long = 0L

    override fun getPluginChannelName() = CHANNEL_NAME

    // getDeviceInfo 在此直接处理，其余方法交给 onMethodCall。
    override fun getMethodCallHandlerImpl(context: Context): MethodChannel.MethodCallHandler {
        // Features whose name is null are dropped by mapNotNull, so systemFeatures holds only
        // strings.
        return MethodChannel.MethodCallHandler { call, result ->
            if (call.method == "getDeviceInfo") {
                result.success(mapOf(
                    "manufacturer" to Build.MANUFACTURER,
                    "model" to PrivacyMethod.model(),
                    "systemFeatures" to context.packageManager.systemAvailableFeatures.mapNotNull { it.name }
                ))
            } else {
                onMethodCall(call, result)
            }
        }
    }

    private fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            // A missing mode defaults to photo. The answer depends only on whether an activity is
            // attached.
            METHOD_IS_AVAILABLE -> result.success(
                isAvailable(call.argument<String>(KEY_MODE) ?: MODE_PHOTO)
            )
            METHOD_OPEN_CAPTURE -> openCapture(call, result)
            else -> result.notImplemented()
        }
    }

    private fun isAvailable(mode: String): Boolean = pluginCurrentActivity != null

    /**
     * Checks run in order: an attached activity, no capture already running, then a non-empty
     * outputDir. A missing activity or a bad outputDir is reported as a normal reply with status
     * failed. Only the concurrent call reaches Flutter as an error.
     */
    private fun openCapture(call: MethodCall, result: MethodChannel.Result) {
        val activity = pluginCurrentActivity
        if (activity == null) {
            LogUtil.e(TAG, "[openCapture] current Activity is null")
            result.success(failure(ERROR_NO_ACTIVITY))
            return
        }
        if (pendingResult != null) {
            LogUtil.w(TAG, "[openCapture] already running")
            result.error("already_running", "已有一次拍摄正在进行", null)
            return
        }
        val outputDir = call.argument<String>(KEY_OUTPUT_DIR)
        if (outputDir.isNullOrEmpty()) {
            result.success(failure(ERROR_INVALID_OUTPUT_DIR))
            return
        }
        val mode = call.argument<String>(KEY_MODE) ?: MODE_PHOTO
        // State is stored before launch because the outcome arrives later, in onActivityResult,
        // not in this call.
        pendingResult = result
        pendingOutputDir = outputDir
        pendingMinDurationSec = call.argument<Int>(KEY_MIN_DURATION_SEC) ?: 0
        pendingMaxDurationSec = call.argument<Int>(KEY_MAX_DURATION_SEC) ?: 0
        // Read as Number because the Flutter codec can deliver a Dart int as either Integer or
        // Long, depending on its size.
        pendingMaxFileSizeBytes =
            call.argument<Number>(KEY_MAX_FILE_SIZE_BYTES)?.toLong() ?: 0L
        LogUtil.i(
            TAG,
            "[openCapture] mode=$mode outputDir=$outputDir min=${pendingMinDurationSec}s " +
                "max=${pendingMaxDurationSec}s maxFileSizeBytes=$pendingMaxFileSizeBytes"
        )
        launchHikCapture(activity, mode)
    }

    private var launchAt: Long = 0L

    /**
     * The capture activity writes into a folder under cacheDir. deliverTo later moves the file
     * from there into the caller's outputDir.
     */
    private fun launchHikCapture(activity: Activity, mode: String) {
        val stageDir = File(activity.cacheDir, STAGE_DIR_NAME)
        if (!stageDir.exists() && !stageDir.mkdirs()) {
            LogUtil.e(TAG, "[launchHikCapture] cannot create stage dir ${stageDir.path}")
            finish(failure(ERROR_STAGE_DIR))
            return
        }
        // launchAt is only used to measure elapsed time in the timing logs.
        launchAt = System.currentTimeMillis()
        LogUtil.i(TAG, "[timing] startActivityForResult(Hik) t=$launchAt mode=$mode requestCode=${REQUEST_HIK}")
        // Any failure to start the activity finishes with a failed status, so pendingResult is
        // cleared and later calls are not blocked.
        try {
            activity.startActivityForResult(
                HikCaptureActivity.newIntent(
                    activity,
                    stageDir.absolutePath,
                    mode,
                    pendingMinDurationSec,
                    pendingMaxDurationSec
                ),
                REQUEST_HIK
            )
        } catch (error: Throwable) {
            LogUtil.e(TAG, "[launchHikCapture] startActivityForResult failed: $error")
            finish(failure(ERROR_CAPTURE_PAGE))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // Returning false for other request codes leaves those results to other listeners.
        return if (requestCode == REQUEST_HIK) onHikCaptureResult(resultCode, data) else false
    }

    private fun onHikCaptureResult(resultCode: Int, data: Intent?): Boolean {
        // With no pending call, for example after the engine detached, the result is not consumed.
        pendingResult ?: return false
        val returnAt = System.currentTimeMillis()
        LogUtil.i(TAG, "[timing] onActivityResult(Hik) t=$returnAt resultCode=$resultCode sinceLaunch=${returnAt - launchAt}ms")
        // A non-OK result code or missing data is reported as cancelled, not as a failure.
        if (resultCode != Activity.RESULT_OK || data == null) {
            LogUtil.i(TAG, "[onHikCaptureResult] cancelled by user")
            finish(cancelled())
            return true
        }

        val stagePath = data.getStringExtra("extra_result_path")
        if (stagePath.isNullOrEmpty()) {
            LogUtil.w(TAG, "[onHikCaptureResult] result path is empty")
            finish(cancelled())
            return true
        }

        val stageFile = File(stagePath)
        // A missing or zero-length file is deleted if present and also counts as cancelled.
        if (!stageFile.exists() || stageFile.length() <= 0L) {
            LogUtil.w(TAG, "[onHikCaptureResult] file missing or empty: $stagePath")
            deleteQuietly(stageFile)
            finish(cancelled())
            return true
        }

        // Any type other than video, including a missing one, is handled as a photo.
        val type = data.getStringExtra("extra_result_type")
        val isVideo = type == MODE_VIDEO
        // The duration reported by the activity is used when it is positive. Otherwise it is read
        // from the file metadata. Photos always get 0.
        val durationMs = if (isVideo) {
            data.getLongExtra("extra_result_duration_ms", 0L).takeIf { it > 0L }
                ?: readDurationMs(stageFile)
        } else 0L
        val hasAudio = isVideo && data.getBooleanExtra("extra_result_has_audio", false)
        // A video whose duration cannot be found is discarded and reported as invalidVideo.
        if (isVideo && durationMs <= 0L) {
            LogUtil.w(TAG, "[onHikCaptureResult] invalid video duration: $durationMs")
            deleteQuietly(stageFile)
            finish(invalidVideo())
            return true
        }
        // Example: maxDurationSec 15 gives 15000 ms. 16200 ms passes because it is within 15000 +
        // 1500, while 16600 ms is rejected as tooLong with the real 16600.
        val maxDurationMs = pendingMaxDurationSec * 1000L
        if (isVideo && maxDurationMs > 0L && durationMs > maxDurationMs + VIDEO_DURATION_TAIL_TOLERANCE_MS) {
            LogUtil.i(
                TAG,
                "[onHikCaptureResult] video too long durationMs=$durationMs " +
                    "maxMs=$maxDurationMs toleranceMs=$VIDEO_DURATION_TAIL_TOLERANCE_MS, discard"
            )
            deleteQuietly(stageFile)
            finish(tooLong(durationMs))
            return true
        }
        // An accepted video inside the tolerance is reported at the limit, so 16200 ms is
        // delivered as 15000.
        val deliveredDurationMs =
            if (isVideo && maxDurationMs > 0L) Math.min(durationMs, maxDurationMs) else durationMs
        val stageSize = stageFile.length()
        // The size limit applies only to videos and only when it is positive. It is checked
        // against the staged file before the move.
        if (isVideo && pendingMaxFileSizeBytes > 0L && stageSize > pendingMaxFileSizeBytes) {
            LogUtil.i(
                TAG,
                "[onHikCaptureResult] video too large bytes=$stageSize maxBytes=$pendingMaxFileSizeBytes, discard"
            )
            deleteQuietly(stageFile)
            finish(tooLarge(stageSize))
            return true
        }

        // A null result means the move failed. The staged file is removed and the call fails.
        val delivered = deliverTo(stageFile, pendingOutputDir)
        if (delivered == null) {
            deleteQuietly(stageFile)
            finish(failure(ERROR_DELIVER))
            return true
        }

        LogUtil.i(
            TAG,
            "[onHikCaptureResult] success type=${if (isVideo) "video" else "photo"} " +
                "path=${delivered.path} size=${delivered.length()} durationMs=$durationMs " +
                "deliveredDurationMs=$deliveredDurationMs hasAudio=$hasAudio"
        )
        // fileSize and filePath come from the delivered file, because it may have been renamed or
        // copied.
        finish(
            mapOf(
                KEY_STATUS to STATUS_SUCCESS,
                KEY_TYPE to if (isVideo) MODE_VIDEO else MODE_PHOTO,
                KEY_FILE_PATH to delivered.absolutePath,
                KEY_FILE_NAME to delivered.name,
                KEY_FILE_SIZE to delivered.length(),
                KEY_DURATION_MS to deliveredDurationMs,
                KEY_HAS_AUDIO to hasAudio
            )
        )
        return true
    }

    /**
     * Returns 0 when the metadata is missing, cannot be parsed or cannot be read. The caller
     * treats 0 as an invalid video. release runs in finally, and any error it throws is ignored.
     */
    private fun readDurationMs(file: File): Long {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(file.absolutePath)
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L
        } catch (error: Throwable) {
            LogUtil.w(TAG, "[readDurationMs] failed: $error")
            0L
        } finally {
            runCatching { retriever.release() }
        }
    }

    /**
     * An empty outputDir returns the staged file unchanged, and so does a target with the same
     * path. Otherwise an existing file with the same name is replaced. Any exception returns null.
     */
    private fun deliverTo(stage: File, outputDir: String?): File? {
        if (outputDir.isNullOrEmpty()) return stage
        return try {
            val dir = File(outputDir)
            if (!dir.exists() && !dir.mkdirs()) {
                LogUtil.e(TAG, "[deliverTo] cannot create outputDir=$outputDir")
                return null
            }
            val target = File(dir, stage.name)
            if (target.absolutePath == stage.absolutePath) {
                stage
            } else {
                if (target.exists()) {
                    target.delete()
                }
                // A rename can fail, for example across file systems. In that case the file is
                // copied with overwrite and the staged copy is deleted.
                if (!stage.renameTo(target)) {
                    stage.copyTo(target, overwrite = true)
                    stage.delete()
                }
                target
            }
        } catch (error: Throwable) {
            LogUtil.e(TAG, "[deliverTo] failed outputDir=$outputDir reason=$error")
            null
        }
    }

    /**
     * Never throws. A failed delete is only logged.
     */
    private fun deleteQuietly(file: File) {
        runCatching { if (file.exists()) file.delete() }
            .onFailure { LogUtil.w(TAG, "[deleteQuietly] failed: $it") }
    }

    /**
     * The fields are reset before replying, so a second finish or a new openCapture sees no
     * pending call. A second finish returns without replying.
     */
    private fun finish(payload: Map<String, Any?>) {
        val result = pendingResult ?: return
        pendingResult = null
        pendingOutputDir = null
        pendingMinDurationSec = 0
        pendingMaxDurationSec = 0
        pendingMaxFileSizeBytes = 0L
        val t = System.currentTimeMillis()
        LogUtil.i(TAG, "[timing] finish t=$t status=${payload["status"]} sinceLaunch=${t - launchAt}ms")
        result.success(payload)
    }

    /**
     * With notifyFlutter and a pending call, Flutter receives cancelled through finish. Otherwise
     * the state is dropped without any reply.
     */
    private fun cancelPendingCapture(notifyFlutter: Boolean) {
        if (notifyFlutter && pendingResult != null) {
            finish(cancelled())
            return
        }
        pendingResult = null
        pendingOutputDir = null
        pendingMinDurationSec = 0
        pendingMaxDurationSec = 0
        pendingMaxFileSizeBytes = 0L
    }

    /**
     * Each outcome is sent through result.success as a map carrying a status, never as a channel
     * error.
     */
    private fun cancelled() = mapOf(KEY_STATUS to STATUS_CANCELLED)

    private fun failure(message: String) =
        mapOf(KEY_STATUS to STATUS_FAILED, KEY_ERROR_MESSAGE to message)

    private fun unsupported() = mapOf(KEY_STATUS to STATUS_UNSUPPORTED)

    private fun invalidVideo() = mapOf(KEY_STATUS to STATUS_INVALID_VIDEO, KEY_TYPE to MODE_VIDEO)

    private fun tooShort(durationMs: Long) = mapOf(
        KEY_STATUS to STATUS_TOO_SHORT,
        KEY_TYPE to MODE_VIDEO,
        KEY_DURATION_MS to durationMs
    )

    private fun tooLong(durationMs: Long) = mapOf(
        KEY_STATUS to STATUS_TOO_LONG,
        KEY_TYPE to MODE_VIDEO,
        KEY_DURATION_MS to durationMs
    )

    private fun tooLarge(fileSizeBytes: Long) = mapOf(
        KEY_STATUS to STATUS_TOO_LARGE,
        KEY_TYPE to MODE_VIDEO,
        KEY_FILE_SIZE to fileSizeBytes
    )

    /**
     * The listener is removed from any previous binding first, so it is not registered twice.
     */
    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        pluginCurrentActivity = binding.activity
        activityBinding?.removeActivityResultListener(this)
        activityBinding = binding
        binding.addActivityResultListener(this)
    }

    /**
     * A real detach cancels the pending capture and tells Flutter it was cancelled.
     */
    override fun onDetachedFromActivity() {
        activityBinding?.removeActivityResultListener(this)
        activityBinding = null
        cancelPendingCapture(notifyFlutter = true)
        pluginCurrentActivity = null
    }

    /**
     * The pending capture is kept, so its result can still be handled once
     * onReattachedToActivityForConfigChanges registers the listener again.
     */
    override fun onDetachedFromActivityForConfigChanges() {
        activityBinding?.removeActivityResultListener(this)
        activityBinding = null
        pluginCurrentActivity = null
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        onAttachedToActivity(binding)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // The pending call is dropped without a reply while the engine detaches.
        cancelPendingCapture(notifyFlutter = false)
        super.onDetachedFromEngine(binding)
    }

    companion object {
        private const val TAG = "TalvitroNativeCapturePlugin"

        /**
         * Must match the channel name used on the Dart side, or calls never reach this handler.
         */
        const val CHANNEL_NAME = "ez_talvitro/native_capture"

        const val METHOD_IS_AVAILABLE = "isAvailable"
        const val METHOD_OPEN_CAPTURE = "openCapture"

        private const val KEY_MODE = "mode"
        private const val KEY_OUTPUT_DIR = "outputDir"
        private const val KEY_MIN_DURATION_SEC = "minDurationSec"
        private const val KEY_MAX_DURATION_SEC = "maxDurationSec"
        private const val KEY_MAX_FILE_SIZE_BYTES = "maxFileSizeBytes"
        private const val KEY_STATUS = "status"
        private const val KEY_TYPE = "type"
        private const val KEY_FILE_PATH = "filePath"
        private const val KEY_FILE_NAME = "fileName"
        private const val KEY_FILE_SIZE = "fileSize"
        private const val KEY_DURATION_MS = "durationMs"
        private const val KEY_HAS_AUDIO = "hasAudio"
        private const val KEY_ERROR_MESSAGE = "errorMessage"

        private const val MODE_PHOTO = "photo"
        private const val MODE_VIDEO = "video"
        private const val MODE_MIXED = "mixed"

        private const val STATUS_SUCCESS = "success"
        private const val STATUS_CANCELLED = "cancelled"
        private const val STATUS_FAILED = "failed"
        private const val STATUS_UNSUPPORTED = "unsupported"
        private const val STATUS_INVALID_VIDEO = "invalidVideo"
        private const val STATUS_TOO_SHORT = "tooShort"
        private const val STATUS_TOO_LONG = "tooLong"
        private const val STATUS_TOO_LARGE = "tooLarge"

        private const val ERROR_NO_ACTIVITY = "当前页面已销毁，无法拉起相机"
        private const val ERROR_INVALID_OUTPUT_DIR = "outputDir 非法"
        private const val ERROR_STAGE_DIR = "无法创建拍摄中转目录"
        private const val ERROR_CAPTURE_PAGE = "拍摄页启动失败"
        private const val ERROR_DELIVER = "拍摄文件转存失败"

        // 视频时长超过上限时额外放宽的容差。
        private const val VIDEO_DURATION_TAIL_TOLERANCE_MS = 1500L

        /**
         * Matches the result of the launched capture activity in onActivityResult.
         */
        private const val REQUEST_HIK = 20040

        /**
         * Subfolder of cacheDir where the capture activity writes its output.
         */
        private const val STAGE_DIR_NAME = "native_capture"
    }
}

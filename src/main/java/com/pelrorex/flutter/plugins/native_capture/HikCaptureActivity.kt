package com.pelrorex.flutter.plugins.native_capture

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.hardware.Camera
import android.media.CamcorderProfile
import android.media.MediaRecorder
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.Gravity
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.widget.FrameLayout
import com.videogo.util.LogUtil
import java.io.File

/**
 * The app's own capture page: the back camera's preview and one shutter (a CaptureProgressBar). In
 * photo mode a tap takes a JPEG; in video mode a tap starts recording (the ring shows the time
 * against the longest allowed) and a second tap, or the longest time, ends it. The file is written
 * to the given directory and handed back in the result's extras; back cancels.
 */
@Suppress("DEPRECATION")
class HikCaptureActivity : Activity(), SurfaceHolder.Callback {
    companion object {
        private const val TAG = "HikCaptureActivity"
        private const val EXTRA_OUTPUT_DIR = "extra_output_dir"
        private const val EXTRA_MODE = "extra_mode"
        private const val EXTRA_MIN_DURATION_SEC = "extra_min_duration_sec"
        private const val EXTRA_MAX_DURATION_SEC = "extra_max_duration_sec"
        const val EXTRA_RESULT_PATH = "extra_result_path"
        const val EXTRA_RESULT_TYPE = "extra_result_type"
        const val EXTRA_RESULT_DURATION_MS = "extra_result_duration_ms"
        const val EXTRA_RESULT_HAS_AUDIO = "extra_result_has_audio"
        private const val MODE_VIDEO = "video"
        private const val MODE_PHOTO = "photo"

        fun newIntent(context: Context, outputDir: String, mode: String, minDurationSec: Int, maxDurationSec: Int): Intent =
            Intent(context, HikCaptureActivity::class.java)
                .putExtra(EXTRA_OUTPUT_DIR, outputDir)
                .putExtra(EXTRA_MODE, mode)
                .putExtra(EXTRA_MIN_DURATION_SEC, minDurationSec)
                .putExtra(EXTRA_MAX_DURATION_SEC, maxDurationSec)
    }

    private val handler = Handler(Looper.getMainLooper())
    private lateinit var shutter: CaptureProgressBar
    private var camera: Camera? = null
    private var recorder: MediaRecorder? = null
    private var videoFile: File? = null
    private var recordStart = 0L
    private var takingPicture = false
    private val video get() = intent.getStringExtra(EXTRA_MODE) == MODE_VIDEO
    private val maxMs get() = intent.getIntExtra(EXTRA_MAX_DURATION_SEC, 0) * 1000L
    private val minMs get() = intent.getIntExtra(EXTRA_MIN_DURATION_SEC, 0) * 1000L

    private val progressTask = object : Runnable {
        override fun run() {
            val elapsed = SystemClock.elapsedRealtime() - recordStart
            shutter.setProgress(elapsed.toFloat())
            if (maxMs in 1..elapsed) stopRecording() else handler.postDelayed(this, 100)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = FrameLayout(this)
        root.setBackgroundColor(Color.BLACK)
        val preview = SurfaceView(this)
        preview.holder.addCallback(this)
        root.addView(preview, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        shutter = CaptureProgressBar(this)
        shutter.setState(if (video) CaptureProgressBar.STATE_START_RECORD else CaptureProgressBar.STATE_START_PHOTO)
        if (maxMs > 0) shutter.setMax(maxMs.toInt())
        val size = (72 * resources.displayMetrics.density).toInt()
        root.addView(shutter, FrameLayout.LayoutParams(size, size, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL).apply { bottomMargin = size / 2 })
        shutter.setOnClickListener { onShutter() }
        setContentView(root)
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        try {
            camera = Camera.open()?.also {
                it.setPreviewDisplay(holder)
                it.startPreview()
            }
        } catch (e: Exception) {
            LogUtil.e(TAG, "camera unavailable: $e")
        }
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) = Unit

    override fun surfaceDestroyed(holder: SurfaceHolder) = releaseCamera()

    private fun outputFile(suffix: String): File =
        File(intent.getStringExtra(EXTRA_OUTPUT_DIR) ?: cacheDir.absolutePath, "capture_${System.currentTimeMillis()}$suffix")

    private fun onShutter() {
        val current = camera ?: return
        when {
            !video && takingPicture -> Unit
            !video -> { takingPicture = true; current.takePicture(null, null) { data, _ ->
                val file = outputFile(".jpg")
                try {
                    file.writeBytes(data)
                    finishWith(file, MODE_PHOTO, 0L, false)
                } catch (e: Exception) {
                    LogUtil.e(TAG, "save photo failed: $e")
                    current.startPreview()
                    takingPicture = false
                }
            } }
            recorder == null -> startRecording(current)
            SystemClock.elapsedRealtime() - recordStart >= minMs -> stopRecording()
        }
    }

    private fun startRecording(current: Camera) {
        val file = outputFile(".mp4")
        val mediaRecorder = MediaRecorder()
        try {
            current.unlock()
            mediaRecorder.setCamera(current)
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER)
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA)
            mediaRecorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH))
            mediaRecorder.setOutputFile(file.absolutePath)
            mediaRecorder.prepare()
            mediaRecorder.start()
        } catch (e: Exception) {
            LogUtil.e(TAG, "start recording failed: $e")
            mediaRecorder.release()
            current.lock()
            return
        }
        recorder = mediaRecorder
        videoFile = file
        recordStart = SystemClock.elapsedRealtime()
        shutter.setState(CaptureProgressBar.STATE_RECORDING)
        handler.post(progressTask)
    }

    private fun stopRecording() {
        val current = recorder ?: return
        recorder = null
        handler.removeCallbacks(progressTask)
        val durationMs = SystemClock.elapsedRealtime() - recordStart
        val ok = try {
            current.stop()
            true
        } catch (e: Exception) {
            LogUtil.e(TAG, "stop recording failed: $e")
            false
        }
        current.release()
        camera?.lock()
        val file = videoFile ?: return
        if (ok) finishWith(file, MODE_VIDEO, durationMs, true) else file.delete()
    }

    private fun finishWith(file: File, type: String, durationMs: Long, hasAudio: Boolean) {
        setResult(RESULT_OK, Intent()
            .putExtra(EXTRA_RESULT_PATH, file.absolutePath)
            .putExtra(EXTRA_RESULT_TYPE, type)
            .putExtra(EXTRA_RESULT_DURATION_MS, durationMs)
            .putExtra(EXTRA_RESULT_HAS_AUDIO, hasAudio))
        finish()
    }

    private fun releaseCamera() {
        recorder?.let { runCatching { it.stop() }; it.release() }
        recorder = null
        handler.removeCallbacks(progressTask)
        camera?.let { runCatching { it.stopPreview() }; it.release() }
        camera = null
        takingPicture = false
    }

    override fun onDestroy() {
        releaseCamera()
        super.onDestroy()
    }
}

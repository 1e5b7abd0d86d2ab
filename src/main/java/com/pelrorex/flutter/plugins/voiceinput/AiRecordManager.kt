package com.pelrorex.flutter.plugins.voiceinput

import android.content.Context
import android.media.MediaRecorder
import android.os.Handler
import android.os.Looper
import android.util.Base64
import com.videogo.util.LogUtil
import java.io.File
import java.util.concurrent.Executors

/**
 * Records the voice input: AAC in an MPEG-4 file in the cache, its volume (0–100) while it records,
 * and, once stopped, the whole recording in Base64 for recognition. One recording at a time.
 */
class AiRecordManager(private val context: Context) {
    companion object {
        private const val TAG = "AiRecordManager"
        private const val MIME_TYPE = "audio/mp4"
        private const val VOLUME_INTERVAL_MS = 50L
    }

    interface Listener {
        fun onVolume(volume: Int)

        fun onFinish(base64: String, mimeType: String, sizeBytes: Long, filePath: String)

        fun onError(message: String)
    }

    private val mainHandler = Handler(Looper.getMainLooper())
    private val worker = Executors.newSingleThreadExecutor()
    private var listener: Listener? = null
    private var recorder: MediaRecorder? = null
    private var file: File? = null
    @Volatile private var recording = false
    @Volatile private var busy = false

    private val volumeTask = object : Runnable {
        override fun run() {
            val current = recorder ?: return
            val amplitude = try { current.maxAmplitude } catch (e: Exception) { 0 }
            listener?.onVolume((amplitude * 100 / 32767).coerceIn(0, 100))
            mainHandler.postDelayed(this, VOLUME_INTERVAL_MS)
        }
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    fun isRecording(): Boolean = recording

    /** Still turning the last recording into its Base64. */
    fun isBusy(): Boolean = busy

    @Synchronized
    fun start() {
        if (recording || busy) return
        val target = File(File(context.cacheDir, "voice_input").apply { mkdirs() }, "voice_${System.currentTimeMillis()}.m4a")
        val mediaRecorder = MediaRecorder()
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC)
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            mediaRecorder.setAudioSamplingRate(16000)
            mediaRecorder.setOutputFile(target.absolutePath)
            mediaRecorder.prepare()
            mediaRecorder.start()
        } catch (e: Exception) {
            LogUtil.e(TAG, "start failed: $e")
            mediaRecorder.release()
            target.delete()
            return
        }
        recorder = mediaRecorder
        file = target
        recording = true
        mainHandler.post(volumeTask)
    }

    /** Ends the recording; its audio comes through onFinish (or onError). */
    @Synchronized
    fun stop() {
        val target = finishRecorder() ?: return
        busy = true
        worker.execute {
            try {
                val bytes = target.readBytes()
                val base64 = Base64.encodeToString(bytes, Base64.NO_WRAP)
                mainHandler.post { busy = false; listener?.onFinish(base64, MIME_TYPE, bytes.size.toLong(), target.absolutePath) }
            } catch (e: Exception) {
                mainHandler.post { busy = false; listener?.onError(e.message ?: "read failed") }
            }
        }
    }

    /** Ends the recording and throws it away. */
    @Synchronized
    fun cancel() {
        finishRecorder()?.delete()
    }

    private fun finishRecorder(): File? {
        val current = recorder ?: return null
        recorder = null
        recording = false
        mainHandler.removeCallbacks(volumeTask)
        var ok = true
        try {
            current.stop()
        } catch (e: Exception) {
            ok = false
            LogUtil.e(TAG, "stop failed: $e")
        }
        current.release()
        val target = file
        file = null
        if (!ok) {
            target?.delete()
            mainHandler.post { listener?.onError("recorder stopped without audio") }
            return null
        }
        return target
    }

    fun deleteAudioFile(filePath: String?) {
        if (!filePath.isNullOrEmpty()) File(filePath).delete()
    }

    fun release() {
        cancel()
        listener = null
        worker.shutdown()
    }
}

package com.pelrorex.flutter.plugins.voiceinput

import android.content.Context
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.Handler
import android.os.Looper
import android.util.Base64
import com.videogo.util.LogUtil
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.Executors
import kotlin.math.abs

/**
 * Records the voice input: 16 kHz 16-bit mono PCM from the microphone (the format the plug-in's probe
 * opens), its volume (0–100) while it records, and, once stopped, a WAV file in the cache whose whole
 * content goes in Base64 to recognition. One recording at a time.
 */
class AiRecordManager(private val context: Context) {
    companion object {
        private const val TAG = "AiRecordManager"
        private const val MIME_TYPE = "audio/wav"
        private const val SAMPLE_RATE = 16000
    }

    interface Listener {
        fun onVolume(volume: Int)

        fun onFinish(base64: String, mimeType: String, sizeBytes: Long, filePath: String)

        fun onError(message: String)
    }

    private val mainHandler = Handler(Looper.getMainLooper())
    private val worker = Executors.newSingleThreadExecutor()
    private var listener: Listener? = null
    private var record: AudioRecord? = null
    private var readThread: Thread? = null
    private var pcm: ByteArrayOutputStream? = null
    @Volatile private var recording = false
    @Volatile private var busy = false

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    fun isRecording(): Boolean = recording

    /** Still writing the last recording out and turning it into its Base64. */
    fun isBusy(): Boolean = busy

    @Synchronized
    fun start() {
        if (recording || busy) return
        val minSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT)
        if (minSize <= 0) return
        var audioRecord: AudioRecord? = null
        try {
            audioRecord = AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, minSize * 2)
            check(audioRecord.state == AudioRecord.STATE_INITIALIZED) { "recorder not initialized" }
            audioRecord.startRecording()
        } catch (e: Exception) {
            LogUtil.e(TAG, "start failed: $e")
            audioRecord?.release()
            return
        }
        val started: AudioRecord = audioRecord
        val out = ByteArrayOutputStream()
        record = started
        pcm = out
        recording = true
        readThread = Thread({ readSamples(started, out, minSize / 2) }, TAG).apply { start() }
    }

    /** Keeps the microphone's samples and reports the volume of each read (its peak). */
    private fun readSamples(audioRecord: AudioRecord, out: ByteArrayOutputStream, size: Int) {
        val buffer = ShortArray(size)
        while (recording) {
            val n = audioRecord.read(buffer, 0, size)
            if (n < 0) break
            val bytes = ByteBuffer.allocate(n * 2).order(ByteOrder.LITTLE_ENDIAN)
            bytes.asShortBuffer().put(buffer, 0, n)
            out.write(bytes.array(), 0, n * 2)
            val peak = (0 until n).maxOfOrNull { abs(buffer[it].toInt()) } ?: 0
            mainHandler.post { listener?.onVolume((peak * 100 / 32767).coerceIn(0, 100)) }
        }
    }

    /** Ends the recording; its audio comes through onFinish (or onError). */
    @Synchronized
    fun stop() {
        val samples = finishRecorder() ?: return
        if (samples.isEmpty()) {
            mainHandler.post { listener?.onError("recorder stopped without audio") }
            return
        }
        busy = true
        worker.execute {
            try {
                val target = File(File(context.cacheDir, "voice_input").apply { mkdirs() }, "voice_${System.currentTimeMillis()}.wav")
                target.writeBytes(wavHeader(samples.size) + samples)
                val bytes = target.readBytes()
                val base64 = Base64.encodeToString(bytes, Base64.NO_WRAP)
                mainHandler.post { busy = false; listener?.onFinish(base64, MIME_TYPE, bytes.size.toLong(), target.absolutePath) }
            } catch (e: Exception) {
                mainHandler.post { busy = false; listener?.onError(e.message ?: "write failed") }
            }
        }
    }

    /** Ends the recording and throws it away. */
    @Synchronized
    fun cancel() {
        finishRecorder()
    }

    private fun finishRecorder(): ByteArray? {
        val current = record ?: return null
        record = null
        recording = false
        try {
            current.stop()
        } catch (e: Exception) {
            LogUtil.e(TAG, "stop failed: $e")
        }
        try {
            readThread?.join(1000)
        } catch (e: InterruptedException) {
            Thread.currentThread().interrupt()
        }
        readThread = null
        current.release()
        val samples = pcm?.toByteArray()
        pcm = null
        return samples
    }

    private fun wavHeader(dataSize: Int): ByteArray = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN)
        .put("RIFF".toByteArray()).putInt(36 + dataSize).put("WAVEfmt ".toByteArray())
        .putInt(16).putShort(1).putShort(1).putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2)
        .putShort(2).putShort(16).put("data".toByteArray()).putInt(dataSize)
        .array()

    fun deleteAudioFile(filePath: String?) {
        if (!filePath.isNullOrEmpty()) File(filePath).delete()
    }

    fun release() {
        cancel()
        listener = null
        worker.shutdown()
    }
}

package com.oblatix.videoeditor.base.exporter

import android.annotation.SuppressLint
import android.content.Context
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMuxer
import android.os.Handler
import android.os.Looper
import com.oblatix.videoeditor.base.model.node.segment.TimeClipSegment
import com.oblatix.videoeditor.base.renderer.ModelRenderer
import com.oblatix.videoeditor.base.utils.LogUtils
import java.io.File
import java.nio.ByteBuffer

/**
 * Stand-in for the editor's export engine (drawing the model with OpenGL and encoding the frames),
 * which is not rebuilt here. It writes the output from the media of the first timed segment: its
 * samples between timeClipStart and timeClipEnd are copied (not re-encoded) into an MP4 with
 * MediaExtractor and MediaMuxer, and the segment's turn becomes the file's orientation. Effects,
 * mirroring, scaling to params' size and the composition of several segments are not drawn.
 * Callbacks come on the main thread.
 */
class ExportManager(
    context: Context,
    private val outputPath: String,
    private val params: ExportParams,
    private val duration: Long,
    modelRenderer: ModelRenderer
) {

    private val segments = ArrayList<TimeClipSegment>()
    private val mainHandler = Handler(Looper.getMainLooper())

    @Volatile
    private var cancelled = false
    private var worker: Thread? = null

    fun addAudioSegment(segment: TimeClipSegment) {
        segments.add(segment)
    }

    fun startExport(listener: ExportListener) {
        val segment = segments.firstOrNull { it.resource != null }
        if (segment == null) {
            listener.onFailed(ERROR_NO_MEDIA, "no media to export")
            return
        }
        worker = Thread({
            val result = try {
                remux(segment) { progress -> mainHandler.post { if (!cancelled) listener.onProgress(progress) } }
                null
            } catch (e: Exception) {
                LogUtils.w("ExportManager export failed", e)
                File(outputPath).delete()
                e.message ?: e.javaClass.simpleName
            }
            mainHandler.post {
                if (cancelled) return@post
                if (result == null) listener.onSuccess() else listener.onFailed(ERROR_EXPORT, result)
            }
        }, "ve-export").apply { start() }
    }

    fun cancelExport() {
        cancelled = true
        worker?.interrupt()
    }

    @SuppressLint("WrongConstant")
    private fun remux(segment: TimeClipSegment, onProgress: (Int) -> Unit) {
        val extractor = MediaExtractor()
        var muxer: MediaMuxer? = null
        try {
            extractor.setDataSource(segment.resource!!.path)
            File(outputPath).parentFile?.mkdirs()
            muxer = MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
            val trackMap = HashMap<Int, Int>()
            var maxInput = 1024 * 1024
            for (i in 0 until extractor.trackCount) {
                val format = extractor.getTrackFormat(i)
                val mime = format.getString(MediaFormat.KEY_MIME) ?: continue
                if (mime.startsWith("video/") || mime.startsWith("audio/")) {
                    extractor.selectTrack(i)
                    trackMap[i] = muxer.addTrack(format)
                    if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                        maxInput = maxOf(maxInput, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE))
                    }
                }
            }
            check(trackMap.isNotEmpty()) { "no audio or video track" }
            muxer.setOrientationHint(segment.rotation)
            muxer.start()
            val startUs = segment.timeClipStart * 1000
            val endUs = segment.timeClipEnd * 1000
            extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)
            val buffer = ByteBuffer.allocate(maxInput)
            val info = MediaCodec.BufferInfo()
            var lastProgress = -1
            while (!cancelled) {
                val size = extractor.readSampleData(buffer, 0)
                val time = extractor.sampleTime
                if (size < 0 || time > endUs) break
                info.set(0, size, maxOf(0L, time - startUs), extractor.sampleFlags)
                muxer.writeSampleData(trackMap.getValue(extractor.sampleTrackIndex), buffer, info)
                val progress = if (endUs > startUs) ((time - startUs) * 100 / (endUs - startUs)).toInt().coerceIn(0, 100) else 100
                if (progress != lastProgress) {
                    lastProgress = progress
                    onProgress(progress)
                }
                extractor.advance()
            }
            muxer.stop()
        } finally {
            extractor.release()
            muxer?.release()
        }
        LogUtils.d("ExportManager exported ${segment.id} to $outputPath ($duration ms)")
    }

    companion object {
        const val ERROR_NO_MEDIA = -1
        const val ERROR_EXPORT = -2
    }
}

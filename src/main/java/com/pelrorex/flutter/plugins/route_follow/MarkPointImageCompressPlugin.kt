/*
 * Compresses a photo file into a JPEG under a byte budget for a Flutter method channel, doing the
 * heavy work off the main thread. onMethodCall validates and defaults the arguments, then queues a
 * job on a single worker thread. That job runs compress, which reads bounds and EXIF orientation
 * and may return "skipped" without decoding. Otherwise it sample-decodes the image, applies a
 * combined orientation-and-scale matrix, encodes one JPEG per ladder rung until one fits maxBytes,
 * and writes it beside the source. The worker and the main-thread handler are shared by every
 * call, and every reply is posted back through the handler.
 */
package com.pelrorex.flutter.plugins.route_follow

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.pelrorex.flutter.plugins.BaseFlutterPlugin
import com.videogo.util.LogUtil
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.max
import kotlin.math.min

/**
 * 标点图片压缩
 *
 *   compress({inputPath, targetBytes, maxBytes, longEdgeLadder, quality?, maxSourceLongEdge?})
 *     -> {status, inputBytes, outputPath?, outputBytes?, outputLongEdge?, quality?, attempts,
 *          decodeMs, scaleMs, encodeMs, writeMs, elapsedMs}
 *     status in ['skipped','target_met','within_tolerance','failed']
 *
 * 设计要点:
 * - decode 走 inSampleSize 粗采样用于省内存,再由 EXIF 方向修正 + bitmap 缩放合成一个
 *   Matrix,一次 createBitmap 完成。
 * - skip 快路径:**字节数 + EXIF 方向 + 长边 + JPEG magic** 全部满足才跳过,
 *   否则必走一轮编码,修正方向/格式/超尺寸。
 * - 按 longEdgeLadder 档位依次编码,产物 <= maxBytes 即停止。
 */
class MarkPointImageCompressPlugin : BaseFlutterPlugin() {
    companion object {
        private const val CHANNEL_NAME = "ez_talvitro/mark_point_image_compression"
        private const val TAG = "MarkPointImageCompress"
        private const val METHOD_COMPRESS = "compressForMarkPoint"

        private const val ARG_INPUT_PATH = "inputPath"
        private const val ARG_TARGET_BYTES = "targetBytes"
        private const val ARG_MAX_BYTES = "maxBytes"
        private const val ARG_LADDER = "longEdgeLadder"
        private const val ARG_QUALITY = "quality"
        private const val ARG_MAX_SOURCE_LONG_EDGE = "maxSourceLongEdge"

        /**
         * Defaults are used whenever the matching argument is absent or null.
         */
        private const val DEFAULT_TARGET_BYTES = 800_000
        private const val DEFAULT_MAX_BYTES = 1_000_000
        private val DEFAULT_LADDER = intArrayOf(1600, 1280, 1024)
        private const val DEFAULT_QUALITY = 90
        private const val DEFAULT_MAX_SOURCE_LONG_EDGE = 2560

        private const val MAX_ENCODE_ATTEMPTS = 3
    }

    /**
     * One thread means compress jobs run one at a time, in the order calls arrive.
     */
    private val worker: ExecutorService = Executors.newSingleThreadExecutor { runnable ->
        Thread(runnable, TAG)
    }
    /**
     * Channel replies are posted through this handler so Result is answered on the platform main
     * thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun getMethodCallHandlerImpl(context: Context): MethodCallHandler {
        return MethodCallHandlerImpl()
    }

    /**
     * shutdownNow interrupts the running job and discards queued jobs without running them.
     */
    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        worker.shutdownNow()
        super.onDetachedFromEngine(binding)
    }

    override fun getPluginChannelName(): String = CHANNEL_NAME

    inner class MethodCallHandlerImpl : MethodCallHandler {
        override fun onMethodCall(call: MethodCall, result: Result) {
            when (call.method) {
                METHOD_COMPRESS -> {
                    // A null or blank path fails at once with inputBytes 0, before any work is
                    // queued.
                    val inputPath = call.argument<String>(ARG_INPUT_PATH)?.trim().orEmpty()
                    if (inputPath.isEmpty()) {
                        result.success(failedPayload(inputBytes = 0, reason = "invalid_args"))
                        return
                    }
                    val targetBytes = call.argument<Int>(ARG_TARGET_BYTES) ?: DEFAULT_TARGET_BYTES
                    val maxBytes = call.argument<Int>(ARG_MAX_BYTES) ?: DEFAULT_MAX_BYTES
                    // Non-positive rungs are dropped and only the first three are kept, in the
                    // given order and unsorted. For example, [0, 2000, 1500, 1200, 800] becomes
                    // [2000, 1500, 1200]; an empty result falls back to the default ladder.
                    val ladder = call.argument<List<Int>>(ARG_LADDER)
                        ?.filter { it > 0 }
                        ?.take(3)
                        ?.takeIf { it.isNotEmpty() }
                        ?: DEFAULT_LADDER.toList()
                    // Quality is clamped, so 150 becomes 100 and 0 becomes 1; maxSourceLongEdge is
                    // passed through unclamped.
                    val quality = (call.argument<Int>(ARG_QUALITY) ?: DEFAULT_QUALITY).coerceIn(1, 100)
                    val maxSourceLongEdge = (call.argument<Int>(ARG_MAX_SOURCE_LONG_EDGE)
                        ?: DEFAULT_MAX_SOURCE_LONG_EDGE)

                    val source = File(inputPath)
                    // A missing or zero-length file is rejected on the calling thread, so no
                    // worker job is queued for it.
                    if (!source.exists() || source.length() <= 0L) {
                        result.success(failedPayload(inputBytes = 0, reason = "input_not_found"))
                        return
                    }
                    // Catching Throwable also turns errors such as running out of memory while
                    // decoding into a "failed" payload carrying the error message.
                    worker.execute {
                        val payload = try {
                            compress(source, targetBytes, maxBytes, maxSourceLongEdge, ladder, quality)
                        } catch (error: Throwable) {
                            diagW("compress failed: ${error.message}")
                            failedPayload(
                                inputBytes = source.length().toInt(),
                                reason = error.message ?: "compress_failed",
                            )
                        }
                        mainHandler.post { result.success(payload) }
                    }
                }
                else -> result.notImplemented()
            }
        }
    }

    private fun compress(
        source: File,
        targetBytes: Int,
        maxBytes: Int,
        maxSourceLongEdge: Int,
        ladder: List<Int>,
        quality: Int,
    ): Map<String, Any?> {
        val compressStart = SystemClock.elapsedRealtime()
        val originalBytes = source.length().toInt()
        // 1) inJustDecodeBounds 读原始尺寸
        val boundsOptions = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        // A bounds-only decode allocates no pixels; a file that cannot be decoded leaves the
        // reported width or height non-positive.
        BitmapFactory.decodeFile(source.absolutePath, boundsOptions)
        if (boundsOptions.outWidth <= 0 || boundsOptions.outHeight <= 0) {
            return failedPayload(inputBytes = originalBytes, reason = "decode_failed")
        }

        // 2) 检查方向 — 若非 Normal 必须走非 skip 路径修正
        val exifTag = readExifOrientation(source.absolutePath)

        // fitEdge is the first rung capped by maxSourceLongEdge; with the default ladder and cap
        // it is min(1600, 2560) = 1600.
        val topRung = ladder.first()
        val fitEdge = min(topRung, maxSourceLongEdge)
        val maxDecoded = max(boundsOptions.outWidth, boundsOptions.outHeight)

        // 3) skip 快路径 — 4 个条件同时满足才跳过
        val alreadySmall = originalBytes <= maxBytes
        // A missing or unreadable tag reads as NORMAL, so such files pass this check.
        val orientationOK = (exifTag == ExifInterface.ORIENTATION_NORMAL)
            || (exifTag == ExifInterface.ORIENTATION_UNDEFINED)
        // Size is checked against maxSourceLongEdge, not the ladder. A 2000px JPEG under maxBytes
        // is therefore skipped even though the first rung is 1600.
        val sizeOK = maxDecoded <= maxSourceLongEdge
        val formatOK = isJpeg(source)
        if (alreadySmall && orientationOK && sizeOK && formatOK) {
            val elapsedSkip = SystemClock.elapsedRealtime() - compressStart
            diagI(
                "skip file=${source.name} inBytes=$originalBytes longEdge=$maxDecoded " +
                    "elapsedMs=$elapsedSkip",
            )
            // A skipped result has no outputPath, so the caller keeps using the original file.
            return mapOf(
                "status" to "skipped",
                "inputBytes" to originalBytes,
                "attempts" to 0,
                "decodeMs" to 0,
                "scaleMs" to 0,
                "encodeMs" to 0,
                "writeMs" to 0,
                "elapsedMs" to elapsedSkip.toInt(),
            )
        }

        // 4) 计算 inSampleSize:取使解码后长边仍不小于 fitEdge 的最大 2 次幂
        var sampleSize = 1
        // Keeps halving while the next halving would still be at least fitEdge. For a 4000px edge
        // and fitEdge 1600, 2000 is at least 1600 so sampleSize becomes 2, but 1000 is below 1600,
        // so the loop stops. The decoded edge is then about 2000.
        var longEdge = maxDecoded
        while (longEdge / 2 >= fitEdge) {
            sampleSize *= 2
            longEdge /= 2
        }

        // 5) 真正解码
        val decodeStart = SystemClock.elapsedRealtime()
        val decodeOptions = BitmapFactory.Options().apply {
            inSampleSize = sampleSize
            inPreferredConfig = Bitmap.Config.ARGB_8888
        }
        // The decoder may round sampled sizes, so the real edge is read from rawBitmap further
        // down, not from longEdge.
        val rawBitmap = BitmapFactory.decodeFile(source.absolutePath, decodeOptions)
            ?: return failedPayload(inputBytes = originalBytes, reason = "decode_failed")
        val decodeMs = (SystemClock.elapsedRealtime() - decodeStart).toInt()
        if (rawBitmap.width <= 0 || rawBitmap.height <= 0) {
            return failedPayload(inputBytes = originalBytes, reason = "decode_failed")
        }

        // 6) 单遍变换 — 同时完成方向修正 + 目标缩放
        val scaleStart = SystemClock.elapsedRealtime()
        // The scale is post-multiplied after the orientation transform. Because it is uniform, the
        // resulting long edge is the same whichever way the image is rotated.
        val matrix = exifTransform(exifTag)
        val decodedLongEdge = max(rawBitmap.width, rawBitmap.height)
        // Never upscales. A 2000px decode with fitEdge 1600 gets scale 0.8, while a 1200px decode
        // keeps scale 1.
        val targetLongEdge = min(decodedLongEdge, fitEdge)
        if (targetLongEdge < decodedLongEdge && decodedLongEdge > 0) {
            val scale = targetLongEdge.toFloat() / decodedLongEdge.toFloat()
            matrix.postScale(scale, scale)
        }
        // createBitmap can return the same instance for an identity matrix over full bounds, which
        // is why the identity check below guards the recycle.
        var current = Bitmap.createBitmap(
            rawBitmap, 0, 0, rawBitmap.width, rawBitmap.height, matrix, true,
        )
        if (current !== rawBitmap) {
            rawBitmap.recycle()
        }
        val scaleMs = (SystemClock.elapsedRealtime() - scaleStart).toInt()

        var chosenOutputBytes: ByteArray? = null
        var chosenLongEdge = max(current.width, current.height)
        var encodeMs = 0
        var attempts = 0
        try {
            // The first rung encodes the already-fitted bitmap. Each later rung shrinks the
            // current bitmap only if it is longer than the cap; for example 1600 to 1280 uses
            // scale 0.8. A later cap larger than the current edge re-encodes the same size.
            for ((index, longEdgeCap) in ladder.withIndex()) {
                if (index > 0) {
                    val currentLongEdge = max(current.width, current.height)
                    if (currentLongEdge > longEdgeCap) {
                        val scale = longEdgeCap.toFloat() / currentLongEdge.toFloat()
                        val next = Bitmap.createBitmap(
                            current, 0, 0, current.width, current.height,
                            Matrix().apply { postScale(scale, scale) }, true,
                        )
                        if (next !== current) {
                            current.recycle()
                        }
                        current = next
                    }
                }
                val encodeStart = SystemClock.elapsedRealtime()
                val output = ByteArrayOutputStream()
                val compressed = current.compress(Bitmap.CompressFormat.JPEG, quality, output)
                encodeMs += (SystemClock.elapsedRealtime() - encodeStart).toInt()
                attempts += 1
                // A failed encode still counts as an attempt; the loop moves on and keeps any
                // earlier successful bytes.
                if (!compressed) {
                    diagW("encode failed tier=$longEdgeCap attempts=$attempts")
                    continue
                }
                val bytes = output.toByteArray()
                // Each successful encode replaces the chosen output. If no rung fits maxBytes, the
                // last successful encode is used.
                chosenOutputBytes = bytes
                chosenLongEdge = max(current.width, current.height)
                val resolutionHit = bytes.size <= maxBytes
                val cumulativeMs = SystemClock.elapsedRealtime() - compressStart
                diagI(
                    "encode tier=$longEdgeCap attempts=$attempts bytes=${bytes.size} " +
                        "encodeMs=${SystemClock.elapsedRealtime() - encodeStart} " +
                        "cumMs=$cumulativeMs hit=$resolutionHit",
                )
                if (resolutionHit) break
            }

            val payloadBytes = chosenOutputBytes
            // Null here means every encode attempt failed.
            if (payloadBytes == null || payloadBytes.isEmpty()) {
                return failedPayload(inputBytes = originalBytes, reason = "compress_failed")
            }
            val writeStart = SystemClock.elapsedRealtime()
            // The output goes in the source's directory under a millisecond timestamp name; the
            // source file is left unchanged.
            val dest = File(
                source.parentFile,
                "mark_point_compressed_${System.currentTimeMillis()}.jpg",
            )
            FileOutputStream(dest).use { stream ->
                stream.write(payloadBytes)
            }
            val writeMs = (SystemClock.elapsedRealtime() - writeStart).toInt()
            // An empty written file is deleted so no zero-byte output is left behind.
            if (dest.length() <= 0L) {
                dest.delete()
                return failedPayload(inputBytes = originalBytes, reason = "write_failed")
            }
            val elapsedMs = (SystemClock.elapsedRealtime() - compressStart).toInt()
            // Status compares only against targetBytes. With target 800000, 700000 bytes gives
            // "target_met", while 850000, or an output still above maxBytes after the last rung,
            // gives "within_tolerance".
            val status = if (dest.length() <= targetBytes.toLong()) "target_met" else "within_tolerance"
            diagI(
                "done status=$status file=${source.name} inBytes=$originalBytes " +
                    "outBytes=${dest.length()} exif=$exifTag size=${current.width}x${current.height} " +
                    "longEdge=$chosenLongEdge quality=$quality attempts=$attempts " +
                    "decodeMs=$decodeMs scaleMs=$scaleMs encodeMs=$encodeMs writeMs=$writeMs " +
                    "elapsedMs=$elapsedMs",
            )
            return mapOf(
                "status" to status,
                "inputBytes" to originalBytes,
                "outputPath" to dest.absolutePath,
                "outputBytes" to dest.length().toInt(),
                "outputLongEdge" to chosenLongEdge,
                "quality" to quality,
                "attempts" to attempts,
                "decodeMs" to decodeMs,
                "scaleMs" to scaleMs,
                "encodeMs" to encodeMs,
                "writeMs" to writeMs,
                "elapsedMs" to elapsedMs,
            )
        } finally {
            // Recycles whichever bitmap is current on every exit after decoding, including early
            // returns and exceptions.
            current.recycle()
        }
    }

    /**
     * 单遍方向修正 — 把 EXIF 旋转 + 翻转合成一个 Matrix,createBitmap 一次完成。
     */
    private fun exifTransform(orientation: Int): Matrix {
        // The rotations are clockwise; TRANSPOSE is a 90° rotation then a horizontal mirror, and
        // TRANSVERSE is a 270° rotation then a horizontal mirror.
        val matrix = Matrix()
        when (orientation) {
            ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> matrix.setScale(-1f, 1f)
            ExifInterface.ORIENTATION_ROTATE_180 -> matrix.setRotate(180f)
            ExifInterface.ORIENTATION_FLIP_VERTICAL -> matrix.setScale(1f, -1f)
            ExifInterface.ORIENTATION_TRANSPOSE -> {
                matrix.setRotate(90f); matrix.postScale(-1f, 1f)
            }
            ExifInterface.ORIENTATION_ROTATE_90 -> matrix.setRotate(90f)
            ExifInterface.ORIENTATION_TRANSVERSE -> {
                matrix.setRotate(270f); matrix.postScale(-1f, 1f)
            }
            ExifInterface.ORIENTATION_ROTATE_270 -> matrix.setRotate(270f)
            else -> {
                // 其余方向(含 NORMAL / UNDEFINED): 单位矩阵
            }
        }
        return matrix
    }

    /**
     * 双通道输出: LogUtil + android.util.Log。
     */
    private fun diagI(msg: String) {
        // Every line carries the same prefix so diagnostic output can be filtered in both logs.
        val full = "[logMarkPointImgCompress] $msg"
        LogUtil.i(TAG, full)
        android.util.Log.i(TAG, full)
    }

    private fun diagW(msg: String) {
        val full = "[logMarkPointImgCompress] $msg"
        LogUtil.w(TAG, full)
        android.util.Log.w(TAG, full)
    }

    /**
     * Failure payloads carry no timing or output keys, and attempts is always 0, even when reached
     * after encode attempts.
     */
    private fun failedPayload(inputBytes: Int, reason: String): Map<String, Any?> {
        return mapOf(
            "status" to "failed",
            "inputBytes" to inputBytes,
            "attempts" to 0,
            "error" to reason,
        )
    }

    /**
     * Checks only the first two bytes for the FF D8 JPEG start-of-image marker; any read error
     * counts as not JPEG.
     */
    private fun isJpeg(file: File): Boolean {
        return try {
            FileInputStream(file).use { stream ->
                val header = ByteArray(2)
                // The return inside use exits isJpeg directly, and use still closes the stream.
                if (stream.read(header) < 2) return false
                (header[0].toInt() and 0xFF) == 0xFF && (header[1].toInt() and 0xFF) == 0xD8
            }
        } catch (_: Throwable) {
            false
        }
    }

    /**
     * Falls back to NORMAL when the tag is absent or reading throws, so such images are treated as
     * already upright.
     */
    private fun readExifOrientation(path: String): Int = try {
        ExifInterface(path).getAttributeInt(
            ExifInterface.TAG_ORIENTATION,
            ExifInterface.ORIENTATION_NORMAL,
        )
    } catch (error: Throwable) {
        diagW("read exif failed: ${error.message}")
        ExifInterface.ORIENTATION_NORMAL
    }
}

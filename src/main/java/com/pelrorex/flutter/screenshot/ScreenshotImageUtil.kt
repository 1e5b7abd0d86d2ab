/*
 * Turns a screenshot, given as a content Uri or an in-memory bitmap, into a JPEG in cacheDir whose
 * long side is at most 1920 px, and returns the file together with the scaled bitmap. The Uri path
 * reads only the bounds first, decodes with a power-of-two sample size, and trims the result with
 * ensureMaxSide. It then passes through the bitmap overload, where ensureMaxSide does nothing
 * more. clearExpiredScreenshots removes only files that match the same timestamp naming and are
 * more than a day old. Errors always reach the key diagnostic log; info lines are written only
 * when verbose is on.
 */
package com.pelrorex.flutter.screenshot

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Log
import com.videogo.util.LogUtil
import java.io.File
import kotlin.math.max

/**
 * 对 MediaStore 中原始截屏图片做“压缩到业务侧使用的分辨率”，产出放在 App 自有 cacheDir。
 *
 * **缓存清理**：提供 [clearExpiredScreenshots] 删除 cacheDir 下超过 [EXPIRE_INTERVAL_MS] 的
 * 截屏产物（文件名匹配 `screenshot_*.jpg`），避免截屏累积占用空间。
 */
internal object ScreenshotImageUtil {

    private const val TAG = "ScreenshotImageUtil"

    /** 业务侧压缩后的长边上限（像素）。短边按比例缩放。 */
    private const val MAX_SIDE = 1920

    /** 业务侧输出 JPEG 质量。 */
    private const val JPEG_QUALITY = 85

    /**
     * cacheDir 下截屏产物文件名前缀/后缀，**必须与 [compressToCache] 输出命名严格对齐**，
     * 否则清理逻辑匹配不到（日后改了产物名记得一并更新）。
     */
    const val FILE_PREFIX = "screenshot_"
    const val FILE_SUFFIX = ".jpg"

    /** 1 天。超过该阈值的 `screenshot_*.jpg` 视为过期可清理（按文件 lastModified 判定）。 */
    private const val EXPIRE_INTERVAL_MS: Long = 86_400_000L

    /** 匹配截屏产物命名的正则：`screenshot_<数字>.jpg`。 */
    private val screenshotNamePattern =
        Regex("^" + Regex.escape(FILE_PREFIX) + "\\d+" + Regex.escape(FILE_SUFFIX) + "$")

    // ── diag ────────────────────────────────────────────────────────────────

    private fun diagI(msg: String) {
        // With verbose off, info messages go nowhere: not to logcat and not to the file.
        if (!ScreenshotDiagLog.verbose) return
        LogUtil.i(TAG, msg)
        Log.i(TAG, msg)
        ScreenshotDiagLog.append("I/$TAG", msg)
    }

    private fun diagE(msg: String) {
        if (ScreenshotDiagLog.verbose) {
            LogUtil.e(TAG, msg)
            Log.e(TAG, msg)
        }
        // The file write goes through appendKey, so errors are recorded in release builds too;
        // logcat output stays behind verbose.
        ScreenshotDiagLog.appendKey("E/$TAG", msg)
    }

    /**
     * 从 [uri] 读入截屏并按 [MAX_SIDE] 长边上限压缩到 cacheDir。
     * 返回新文件 + 其对应的 downsample Bitmap；失败返回 null。
     */
    fun compressToCache(context: Context, uri: Uri): ScreenshotResult? {
        val downsample = decodeDownSampled(context, uri) ?: return null
        return compressToCache(context, downsample)
    }

    /**
     * 直接从内存 Bitmap 压缩到 cacheDir。
     *
     * 本方法内会把入参按需缩放；如果入参已 ≤ [MAX_SIDE]，**直接使用同一个引用**
     * （不复制 Bitmap）。压缩失败时会 recycle 该 Bitmap。
     */
    fun compressToCache(context: Context, source: Bitmap): ScreenshotResult? {
        val ensured = ensureMaxSide(source)
        return try {
            val out = File(context.cacheDir, "$FILE_PREFIX${System.currentTimeMillis()}$FILE_SUFFIX")
            // use closes the stream even if compress throws; ok is compress's own success flag.
            val ok = out.outputStream().use { writer ->
                ensured.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, writer)
            }
            if (!ok) {
                diagE("compress failed, drop file")
                // ensured may be the caller's own bitmap when no scaling was needed, so the caller
                // must not use it after a null return.
                ensured.recycle()
                return null
            }
            diagI("compressToCache ok: ${out.name}, ${out.length()} bytes")
            ScreenshotResult(out, ensured)
        } catch (t: Throwable) {
            diagE("compressToCache failed: ${t.message}")
            // 压缩失败时也要释放源 Bitmap，避免泄漏
            ensured.recycle()
            null
        }
    }

    /**
     * 清理 cacheDir 下修改时间（lastModified）距今超过 [EXPIRE_INTERVAL_MS] 的截屏产物
     * （文件名匹配 `screenshot_*.jpg`）。
     *
     * 安全性：
     * - 仅删除 **自身产物**（命名匹配），不删除 cacheDir 下其它文件。
     * - [File.delete] 失败时只计数，不影响主流程。
     */
    fun clearExpiredScreenshots(context: Context) {
        try {
            // listFiles returns null when the directory cannot be listed; in that case cleanup
            // ends without logging.
            val files = context.cacheDir.listFiles() ?: return
            val now = System.currentTimeMillis()
            var removed = 0
            var failed = 0
            for (f in files) {
                if (!f.isFile) continue
                if (!screenshotNamePattern.matches(f.name)) continue // 非自身产物，跳过
                // A file exactly one day old is kept, and a lastModified in the future gives a
                // negative age, so it is kept too.
                if (now - f.lastModified() <= EXPIRE_INTERVAL_MS) continue // 未过期，保留
                if (f.delete()) removed++ else failed++
            }
            if (removed > 0 || failed > 0) {
                diagI("clearExpiredScreenshots removed=$removed, failed=$failed")
            }
        } catch (t: Throwable) {
            diagE("clearExpiredScreenshots failed: ${t.message}")
        }
    }

    /**
     * 按 uri 读 Bitmap，长边不超过 [MAX_SIDE]。解码时使用 inSampleSize 避免一次性
     * 把原图加载进内存再压。
     */
    private fun decodeDownSampled(context: Context, uri: Uri): Bitmap? {
        return try {
            // 先只读尺寸
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            // With inJustDecodeBounds, only outWidth and outHeight are filled. If the stream
            // cannot be opened, they stay unset and the check below returns null.
            context.contentResolver.openInputStream(uri)?.use { input ->
                BitmapFactory.decodeStream(input, null, bounds)
            }
            val origW = bounds.outWidth
            val origH = bounds.outHeight
            if (origW <= 0 || origH <= 0) {
                diagE("decode bounds invalid: ${origW}x$origH")
                return null
            }
            val longSide = max(origW, origH)
            var sampleSize = 1
            var side = longSide
            // inSampleSize 取 2 的幂，且保证解码后的长边仍不低于 MAX_SIDE
            while (side / 2 >= MAX_SIDE) {
                sampleSize *= 2
                side /= 2
            }
            val decodeOpts = BitmapFactory.Options().apply { inSampleSize = sampleSize }
            // A second stream is opened because decoding the bounds used up the first one.
            val bmp = context.contentResolver.openInputStream(uri).use { input ->
                if (input == null) null else BitmapFactory.decodeStream(input, null, decodeOpts)
            } ?: return null
            // 最终再精确到 MAX_SIDE（inSampleSize 只能按 2 的幂整除，可能超）
            ensureMaxSide(bmp)
        } catch (t: Throwable) {
            diagE("decodeDownSampled failed: ${t.message}")
            null
        }
    }

    private fun ensureMaxSide(source: Bitmap): Bitmap {
        val longSide = max(source.width, source.height)
        if (longSide <= MAX_SIDE) return source
        // Example: 2000×1000 gives scale 0.96 and a result of 1920×960.
        val scale = MAX_SIDE / longSide.toFloat()
        val newW = (source.width * scale).toInt().coerceAtLeast(1)
        val newH = (source.height * scale).toInt().coerceAtLeast(1)
        val scaled = Bitmap.createScaledBitmap(source, newW, newH, true)
        // createScaledBitmap can return the same instance. The source is recycled only when a new
        // bitmap was made, so the input must not be used after this call.
        if (scaled !== source) source.recycle()
        return scaled
    }
}

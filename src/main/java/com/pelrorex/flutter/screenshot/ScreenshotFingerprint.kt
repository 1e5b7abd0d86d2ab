/*
 * Reduces a bitmap to a 64-bit difference hash and compares two hashes by counting the bits that
 * differ. hash crops the top and bottom bands, draws the rest with filtering into a 9×8 scratch
 * bitmap, and sets one bit for each pair of neighbouring pixels in a row where the left one is
 * brighter. distance treats 0 as "no fingerprint" and reports such pairs as maximally far apart.
 */
package com.pelrorex.flutter.screenshot

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect

/**
 * 极简 dHash（差分哈希）：图片按 **9×8 网格** 取每行相邻列的亮度大小比较，
 * 得到 **64bit** 指纹，用于判断两张截屏是否相同。
 *
 * 不重新解码，直接把已加载的 Bitmap 缩放到网格大小。
 */
internal object ScreenshotFingerprint {

    private const val GRID_W = 9
    private const val GRID_H = 8
    /** 顶部/底部裁剪比例：去掉系统状态栏/导航栏区域，避免它们的变化把不同页面的哈希拉开。 */
    private const val TOP_BAND_RATIO = 0.08f
    private const val BOTTOM_BAND_RATIO = 0.06f

    /**
     * 算出 dHash（64bit）。若图过小或解析异常，返回 0（表示"无指纹"）。
     */
    fun hash(bitmap: Bitmap?): Long {
        if (bitmap == null || bitmap.isRecycled) return 0L
        val w = bitmap.width
        val h = bitmap.height
        if (w < GRID_W || h < GRID_H) return 0L
        // Example: h=2400 gives top=192 and bottom=2400-144=2256, so rows 192..2255 are sampled.
        val top = (h * TOP_BAND_RATIO).toInt()
        val bottom = h - (h * BOTTOM_BAND_RATIO).toInt()
        if (bottom - top < GRID_H) return 0L
        var small: Bitmap? = null
        return try {
            small = Bitmap.createBitmap(GRID_W, GRID_H, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(small)
            canvas.drawBitmap(
                bitmap,
                Rect(0, top, w, bottom),
                Rect(0, 0, GRID_W, GRID_H),
                Paint(Paint.FILTER_BITMAP_FLAG),
            )
            // Row-major with stride GRID_W, so the pixel at (row, col) sits at index row*9+col.
            val pixels = IntArray(GRID_W * GRID_H)
            small.getPixels(pixels, 0, GRID_W, 0, 0, GRID_W, GRID_H)
            // 每行 GRID_W-1 比较位，GRID_H 行 = 8行 × 8 = 64bit
            var bits = 0L
            var bitIdx = 0
            for (row in 0 until GRID_H) {
                for (col in 0 until GRID_W - 1) {
                    val a = luma(pixels[row * GRID_W + col])
                    val b = luma(pixels[row * GRID_W + col + 1])
                    // Bit index runs row*8+col, so row 2, col 3 sets bit 19; a uniform image sets
                    // no bits and yields 0.
                    if (a > b) bits = bits or (1L shl bitIdx)
                    bitIdx++
                }
            }
            bits
        } catch (_: Throwable) {
            0L
        } finally {
            // Only the scratch bitmap is recycled, on success and failure alike; the caller's
            // bitmap is left as it was.
            runCatching { small?.recycle() }
        }
    }

    /** 汉明距离（0..64）。[a]、[b] 是 [hash] 算出来的指纹；任一为 0 时返回 Int.MAX_VALUE。 */
    fun distance(a: Long, b: Long): Int {
        // A real hash that happens to be 0, such as one from a flat image, also lands here and
        // counts as different from everything.
        if (a == 0L || b == 0L) return Int.MAX_VALUE
        return java.lang.Long.bitCount(a xor b)
    }

    private fun luma(color: Int): Int {
        val r = (color shr 16) and 0xFF
        val g = (color shr 8) and 0xFF
        val b = color and 0xFF
        // 简化 BT.601：避免浮点
        return (r * 299 + g * 587 + b * 114) / 1000
    }
}

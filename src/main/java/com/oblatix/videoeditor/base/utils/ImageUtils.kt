package com.oblatix.videoeditor.base.utils

import android.graphics.Bitmap
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.media.Image

object ImageUtils {

    /**
     * The power-of-two step by which a width x height picture can be shrunk and still cover
     * reqWidth x reqHeight; 1 when it is already as small.
     */
    fun computeSampleSize(width: Int, height: Int, reqWidth: Int, reqHeight: Int): Int {
        var sampleSize = 1
        if (reqWidth <= 0 || reqHeight <= 0) {
            return sampleSize
        }
        while (width / (sampleSize * 2) >= reqWidth && height / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2
        }
        return sampleSize
    }

    /**
     * A decoded video frame (YUV_420_888) as an ARGB bitmap, turned by rotation degrees and scaled
     * by scale; null for other formats.
     */
    fun convertImageForCache(image: Image, rotation: Int, scale: Float): Bitmap? {
        if (image.format != ImageFormat.YUV_420_888 || image.planes.size < 3) {
            LogUtils.w("convertImageForCache > unsupported format ${image.format}")
            return null
        }
        val width = image.width
        val height = image.height
        val (yPlane, uPlane, vPlane) = image.planes
        val yBuf = yPlane.buffer
        val uBuf = uPlane.buffer
        val vBuf = vPlane.buffer
        val argb = IntArray(width * height)
        for (row in 0 until height) {
            for (col in 0 until width) {
                val y = (yBuf.get(row * yPlane.rowStride + col * yPlane.pixelStride).toInt() and 0xff) - 16
                val uvRow = row / 2
                val uvCol = col / 2
                val u = (uBuf.get(uvRow * uPlane.rowStride + uvCol * uPlane.pixelStride).toInt() and 0xff) - 128
                val v = (vBuf.get(uvRow * vPlane.rowStride + uvCol * vPlane.pixelStride).toInt() and 0xff) - 128
                val c = 1.164f * maxOf(y, 0)
                val r = (c + 1.596f * v).toInt().coerceIn(0, 255)
                val g = (c - 0.392f * u - 0.813f * v).toInt().coerceIn(0, 255)
                val b = (c + 2.017f * u).toInt().coerceIn(0, 255)
                argb[row * width + col] = (0xff shl 24) or (r shl 16) or (g shl 8) or b
            }
        }
        val frame = Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888)
        if (rotation % 360 == 0 && scale == 1f) {
            return frame
        }
        val matrix = Matrix()
        matrix.postScale(scale, scale)
        matrix.postRotate(rotation.toFloat())
        val out = Bitmap.createBitmap(frame, 0, 0, width, height, matrix, true)
        if (out != frame) {
            frame.recycle()
        }
        return out
    }
}

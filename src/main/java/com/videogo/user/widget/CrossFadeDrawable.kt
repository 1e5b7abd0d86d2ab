/*
 * Cycles through a list of drawable resources, drawing each bitmap center-cropped into the bounds
 * and cross-fading to the next one. start() decodes the first image and schedules switchImage()
 * after intervalMs. switchImage() decodes the next image and starts a fade. onFrame() then
 * reschedules itself about every 16 ms until fadeMs has passed, moves next into current, and
 * schedules the next switch. Visibility changes start or stop the cycle, and stop() cancels both
 * pending runnables.
 */
package com.videogo.user.widget

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.os.SystemClock

class CrossFadeDrawable(
    private val res: Resources,
    private val resIds: IntArray,
    @JvmField val intervalMs: Long = DEFAULT_INTERVAL,
    @JvmField val fadeMs: Long = DEFAULT_FADE,
) : Drawable() {

    private val paint = Paint(Paint.FILTER_BITMAP_FLAG)
    private val drawMatrix = Matrix()

    private var current: Bitmap? = null
    private var next: Bitmap? = null
    @JvmField
    var index = 0
    @JvmField
    var fadeStart = 0L
    @JvmField
    var running = false

    @JvmField
    var alphaValue: Int = 0xFF

    private val switchRunnable = Runnable {
        switchImage()
    }

    private val frameRunnable = Runnable {
        onFrame()
    }

    fun switchImage() {
        if (!running) return
        // Wraps back to the first resource; with three ids, index 2 gives nextIndex 0.
        val nextIndex = (index + 1) % resIds.size
        val nextBmp = decodeBitmap(nextIndex)

        if (nextBmp == null) {
            // Decoding failed; retry after another interval
            scheduleSelf(switchRunnable, SystemClock.uptimeMillis() + intervalMs)
            return
        }

        index = nextIndex
        next = nextBmp
        fadeStart = SystemClock.uptimeMillis()
        scheduleSelf(frameRunnable, fadeStart + 16L)
        invalidateSelf()
    }

    fun decodeBitmap(idx: Int): Bitmap? = try {
        val opts = BitmapFactory.Options()
        opts.inScaled = false
        BitmapFactory.decodeResource(res, resIds[idx], opts)
    } catch (_: Throwable) {
        null
    }

    override fun draw(canvas: Canvas) {
        if (!running) {
            start()
        }

        val curBmp = current ?: return
        drawScaled(canvas, curBmp, alphaValue)

        val nextBmp = next ?: return
        // Fade progress runs from 0 to 1; with fadeMs 1000, 250 ms after fadeStart the next bitmap
        // is drawn over the current one at a quarter of alphaValue.
        val t = ((SystemClock.uptimeMillis() - fadeStart).toFloat() / fadeMs).coerceIn(0f, 1f)
        drawScaled(canvas, nextBmp, (alphaValue * t).toInt())
    }

    // Draws the bitmap center-cropped into the bounds
    fun drawScaled(canvas: Canvas, bmp: Bitmap, a: Int) {
        if (bmp.isRecycled || a <= 0) return

        val b = bounds
        if (b.isEmpty || bmp.width == 0 || bmp.height == 0) return

        // The larger ratio fills both axes; a 100x50 bitmap in 200x200 bounds scales by 4 to
        // 400x200, and the translation shifts it to x -100 to center it.
        val scale = maxOf(
            b.width() / bmp.width.toFloat(),
            b.height() / bmp.height.toFloat(),
        )

        drawMatrix.reset()
        drawMatrix.setScale(scale, scale)
        drawMatrix.postTranslate(
            b.left + (b.width() - bmp.width * scale) / 2f,
            b.top + (b.height() - bmp.height * scale) / 2f,
        )

        paint.alpha = a
        canvas.drawBitmap(bmp, drawMatrix, paint)
    }

    fun onFrame() {
        if (!running) return

        invalidateSelf()

        val now = SystemClock.uptimeMillis()
        val elapsed = now - fadeStart

        if (elapsed >= fadeMs) {
            current = next
            next = null
            fadeStart = 0L
            // Waits out the rest of the interval, so with the defaults switches start about 5000
            // ms apart; a fade longer than the interval switches again at once.
            scheduleSelf(switchRunnable, now + maxOf(intervalMs - fadeMs, 0L))
        } else {
            scheduleSelf(frameRunnable, now + 16L)
        }
    }

    override fun getAlpha(): Int = alphaValue

    fun start() {
        // An empty list never starts, so draw() retries start() on every draw.
        if (running || resIds.isEmpty()) return

        running = true

        // current is kept across stop(), so a restart resumes on the same image.
        if (current == null) {
            index = 0
            current = decodeBitmap(0)
        }

        if (resIds.size > 1) {
            scheduleSelf(switchRunnable, SystemClock.uptimeMillis() + intervalMs)
        }

        invalidateSelf()
    }

    fun stop() {
        if (!running) return

        running = false
        unscheduleSelf(switchRunnable)
        unscheduleSelf(frameRunnable)
        fadeStart = 0L
        // Dropping next abandons any fade in progress, and current stays the last fully shown
        // image.
        next = null
    }

    override fun setAlpha(alpha: Int) {
        if (alphaValue != alpha) {
            alphaValue = alpha
            invalidateSelf()
        }
    }

    override fun setColorFilter(cf: ColorFilter?) {
        paint.colorFilter = cf
        invalidateSelf()
    }

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun setVisible(visible: Boolean, restart: Boolean): Boolean {
        val changed = super.setVisible(visible, restart)
        if (visible) {
            start()
        } else {
            stop()
        }
        return changed
    }

    companion object {
        const val DEFAULT_FADE = 1000L
        const val DEFAULT_INTERVAL = 5000L
    }
}

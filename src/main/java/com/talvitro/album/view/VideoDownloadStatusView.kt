package com.talvitro.album.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import com.talvitro.album.R
import com.videogo.widget.Utils

class VideoDownloadStatusView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {

    enum class DownloadState {
        INIT,
        DOWNLOADING,
        HANDLING,
        SUCCESS,
        FAILED
    }

    /**
     * Every state change resets progress to 0. The field is assigned first, so the progress setter
     * already sees the new state.
     */
    var state = DownloadState.INIT
        set(value) {
            field = value
            if (value == DownloadState.HANDLING) {
                // Stamps the start of the spin, so the first HANDLING frame measures its delta
                // from now.
                lastAnimTimeMillis = System.currentTimeMillis()
            }
            progress = 0f
            invalidate()
        }

    // 进度（0~1）
    var progress = 0f
        set(value) {
            // Clamped to 0..1. Only a DOWNLOADING view redraws here, because no other state draws
            // progress.
            field = value.coerceIn(0f, 1f)
            if (state == DownloadState.DOWNLOADING) invalidate()
        }

    var text: String = context.getString(R.string.talvitro_download)
        set(value) {
            field = value
            invalidate()
        }
    /**
     * textColor and textSizeSp do not invalidate. They are read in onDraw and take effect on the
     * next redraw.
     */
    var textColor = Color.WHITE
    var textSizeSp = 14f

    private var initDrawable: Drawable? = null
        set(value) {
            field = value
            invalidate()
        }
    private var successDrawable: Drawable? = null
        set(value) {
            field = value
            invalidate()
        }
    private var failedDrawable: Drawable? = null
        set(value) {
            field = value
            invalidate()
        }
    private var arrowDrawable: Drawable? = null
        set(value) {
            field = value
            invalidate()
        }

    private var iconSizeDp = 24f
        set(value) {
            // Converted to iconSizePx only in onSizeChanged.
            field = value;
            invalidate()
        }

    /**
     * Holds the raw 24 until the first onSizeChanged replaces it with the dp conversion.
     */
    private var iconSizePx = 24f

    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = Utils.dp2px(context, 3f).toFloat()
        color = Color.CYAN
        strokeCap = Paint.Cap.ROUND
    }
    private val bgCirclePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = Utils.dp2px(context, 3f).toFloat()
        color = Color.parseColor("#333333")
    }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = textColor
        textAlign = Paint.Align.CENTER
    }
    private val progressRect = RectF()
    private var handleRect = RectF()
    private val handleSweep = 180f      // 动画弧长
    private val rotationSpeed = 360f    // 每秒旋转角度
    private var handleAngle = 0f        // 当前旋转角（float）
    private var lastAnimTimeMillis = 0L

    init {
        initDrawable = AppCompatResources.getDrawable(
            context,
            R.drawable.talvitro_album_download_init
        )
        successDrawable = AppCompatResources.getDrawable(
            context,
            R.drawable.talvitro_album_clip_download_done
        )
        failedDrawable = AppCompatResources.getDrawable(
            context,
            R.drawable.talvitro_album_clip_download_fail
        )
        arrowDrawable = AppCompatResources.getDrawable(
            context,
            R.drawable.talvitro_album_clip_downloading
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // 1. 绘制环形进度（图标区域为顶部宽×宽的正方形，文字在其下方）
        when (state) {
            DownloadState.DOWNLOADING -> {
                canvas.drawArc(progressRect, 0f, 360f, false, bgCirclePaint) // 灰底
                // Starts at 12 o'clock. For example, progress 0.25 sweeps 90°.
                canvas.drawArc(progressRect, -90f, 360f * progress, false, progressPaint)
                arrowDrawable?.let { arrow ->
                    val left = (width - iconSizePx) / 2
                    // The icon sits centred in the top width×width square. For example, width 120
                    // and icon 72 give left = top = 24.
                    val top = (width - iconSizePx) / 2
                    arrow.setBounds(left.toInt(), top.toInt(), (left + iconSizePx).toInt(), (top + iconSizePx).toInt())
                    arrow.draw(canvas)
                }
            }

            DownloadState.HANDLING -> {
                val now = System.currentTimeMillis()
                // Time-based rather than per-frame: at 360°/s a 16 ms frame advances 5.76°.
                if (lastAnimTimeMillis > 0) {
                    val delta = (now - lastAnimTimeMillis) / 1000f
                    handleAngle += rotationSpeed * delta
                }
                lastAnimTimeMillis = now

                canvas.drawArc(handleRect, 0f, 360f, false, bgCirclePaint)
                canvas.drawArc(handleRect, handleAngle, handleSweep, false, progressPaint)
            }

            else -> {
                // 2. 绘制中心图标
                val icon = when (state) {
                    DownloadState.INIT -> initDrawable
                    DownloadState.SUCCESS -> successDrawable
                    DownloadState.FAILED -> failedDrawable
                    else -> null
                }
                icon?.let {
                    val left = (width - iconSizePx) / 2
                    val top = (width - iconSizePx) / 2
                    it.setBounds(left.toInt(), top.toInt(), (left + iconSizePx).toInt(), (top + iconSizePx).toInt())
                    it.draw(canvas)
                }
            }
        }
        // 3. 绘制下方文字
        textPaint.color = textColor
        textPaint.textSize = Utils.sp2px(context, textSizeSp)
        // Puts the lowest descender on the bottom edge of the view.
        val textY = height - textPaint.fontMetrics.bottom
        canvas.drawText(text, width / 2f, textY, textPaint)

        if (state == DownloadState.HANDLING) {
            // Keeps the spin looping. The loop stops once state leaves HANDLING.
            postInvalidateOnAnimation()  // 触发下一帧
        }

    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        iconSizePx = Utils.dp2px(context, iconSizeDp).toFloat()
        val pad = progressPaint.strokeWidth / 2
        // Inset by half the stroke so the ring isn't clipped. For example, a 9 px stroke gives pad
        // 4.5, so the rect spans 4.5..w−4.5.
        progressRect.set(pad, pad, w - pad, w - pad)
        // The spinner uses the icon square, not the full ring.
        handleRect.set(
            (w - iconSizePx) / 2,
            (w - iconSizePx) / 2,
            (w - iconSizePx) / 2 + iconSizePx,
            (w - iconSizePx) / 2 + iconSizePx
        )
    }

    /*====================  便捷 setter  ====================*/
    fun setTextRes(@StringRes resId: Int) {
        text = context.getString(resId)
    }
}

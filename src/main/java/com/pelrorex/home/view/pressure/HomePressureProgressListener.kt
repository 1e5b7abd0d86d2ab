/*
 * Global layout listener that positions one pressure band's indicator along its progress bar once
 * both views have widths. It sets the indicator's end margin from where the value falls in the
 * band. It unregisters itself on the first pass where both widths are nonzero.
 */
package com.pelrorex.home.view.pressure

import android.view.View
import android.view.ViewTreeObserver

import androidx.constraintlayout.widget.ConstraintLayout

import com.videogo.util.LogUtil

import kotlin.math.max
import kotlin.math.min

class  HomePressureProgressListener(
    private val progressView: View,
    private val indicatorView: View,
    private val card: HomePressureCardView,
    private val progressMax: Int,
    private val progressMin: Int,
    private val value: Int
) :ViewTreeObserver.OnGlobalLayoutListener{

    override fun onGlobalLayout() {
        val progressWidth: Int = progressView.measuredWidth
        val indicatorWidth: Int = indicatorView.measuredWidth
        LogUtil.i(
            card.TAG,
            "updateProgress progressWidth = $progressWidth indicatorWidth = $indicatorWidth"
        )
        // Returning here keeps the listener registered, so it retries on the next layout pass.
        if (progressWidth == 0 || indicatorWidth == 0) return
        card.viewTreeObserver.removeOnGlobalLayoutListener(this)
        val leftBottom: Int = -(indicatorWidth shr 1)
        val rightBottom: Int = progressWidth - (indicatorWidth shr 1)
        // For example, with max 25, min 1, value 13, width 240 and indicator 20: 12 * 240 / 24 -
        // 10 = 110. Integer division truncates the result.
        val centerBottom: Int = (progressMax - value) * progressWidth / (progressMax - progressMin) - (indicatorWidth shr 1)
        // Clamps the margin between minus half the indicator width and the bar width minus half
        // the indicator width.
        val marginEnd: Int = min(rightBottom, max(centerBottom, leftBottom))
        val lp = indicatorView.layoutParams as ConstraintLayout.LayoutParams
        lp.marginEnd = marginEnd
        indicatorView.layoutParams = lp
    }
}

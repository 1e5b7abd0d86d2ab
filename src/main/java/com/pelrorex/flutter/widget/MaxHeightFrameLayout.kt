/*
 * Caps a FrameLayout's measured height at maxHeightPx by rewriting the height measure spec before
 * FrameLayout measures itself and its children. Changing the cap requests a new layout so the
 * limit takes effect.
 */
package com.pelrorex.flutter.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class MaxHeightFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var maxHeightPx: Int = 0
        set(value) {
            // Assigning the current value returns early and triggers no layout pass.
            if (field == value) return
            field = value
            requestLayout()
        }

    // A positive maxHeightPx caps the height when it is unbounded or larger than the limit.
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var heightSpec = heightMeasureSpec
        val limit = maxHeightPx
        if (limit > 0) {
            val mode = MeasureSpec.getMode(heightSpec)
            val size = MeasureSpec.getSize(heightSpec)
            heightSpec = when {
                mode == MeasureSpec.UNSPECIFIED -> MeasureSpec.makeMeasureSpec(limit, MeasureSpec.AT_MOST)
                // For example, with a limit of 300, an EXACTLY 500 spec becomes AT_MOST 300, while
                // an EXACTLY 200 spec passes through unchanged.
                size > limit -> MeasureSpec.makeMeasureSpec(limit, MeasureSpec.AT_MOST)
                else -> heightSpec
            }
        }
        super.onMeasure(widthMeasureSpec, heightSpec)
    }
}

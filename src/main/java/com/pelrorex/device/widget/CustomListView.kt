/*
 * ListView that measures itself tall enough for all of its rows, so a scrolling parent can hold
 * it.
 */
package com.pelrorex.device.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ListView

class CustomListView @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ListView(context, attrs, defStyleAttr) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Any parent height limit is swapped for AT_MOST with the largest size a measure spec can
        // carry, since the top two bits hold the mode.
        val heightMeasureSpec = MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, MeasureSpec.AT_MOST)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}

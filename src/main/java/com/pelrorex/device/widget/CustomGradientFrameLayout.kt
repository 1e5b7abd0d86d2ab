/*
 * Reads five colour attributes from the view's XML, each falling back to white when unset, and
 * builds a rectangular top-to-bottom gradient from them that becomes the layout's background. All
 * of this runs once in the initializer, so the colours are fixed when the view is constructed and
 * nothing reads them again.
 */
package com.pelrorex.device.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.FrameLayout
import com.pelrorex.device.R

class CustomGradientFrameLayout constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.CustomGradientFrameLayout)
        val colorStart = array.getColor(R.styleable.CustomGradientFrameLayout_gradient_color_start, Color.WHITE)
        val colorAfterStart = array.getColor(R.styleable.CustomGradientFrameLayout_gradient_color_after_start, Color.WHITE)
        val colorMiddle = array.getColor(R.styleable.CustomGradientFrameLayout_gradient_color_middle, Color.WHITE)
        val colorBeforeEnd = array.getColor(R.styleable.CustomGradientFrameLayout_gradient_color_before_end, Color.WHITE)
        val colorEnd = array.getColor(R.styleable.CustomGradientFrameLayout_gradient_color_end, Color.WHITE)
        // The typed array is recycled only after the last read, because every colour must be
        // copied into a local first.
        array.recycle()
        val gradientDrawable = GradientDrawable()
        gradientDrawable.shape = GradientDrawable.RECTANGLE// 设置类型
        // The five colours are spaced evenly down the view in this order: start at the top edge,
        // middle at half height and end at the bottom edge.
        gradientDrawable.setColors(intArrayOf(colorStart, colorAfterStart, colorMiddle, colorBeforeEnd, colorEnd))
        gradientDrawable.orientation = GradientDrawable.Orientation.TOP_BOTTOM
        background = gradientDrawable
    }
}

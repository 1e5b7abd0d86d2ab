package com.cydalin.debug.floatwindow

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.cydalin.debug.DebugItem

/** The debug page as a small window over the current screen. */
class FloatWindow private constructor(private val context: Context) {
    private var debugItem: DebugItem = DebugItem.ALL
    private var layoutParams = FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    private var view: TextView? = null

    fun setDebugItem(item: DebugItem) = apply { debugItem = item }

    fun setLayoutParam(params: FrameLayout.LayoutParams) = apply { layoutParams = params }

    fun build() = apply { view = TextView(context).apply { text = debugItem.name } }

    /** Shows it over the activity's content; without an activity there is nothing to show over. */
    fun show() {
        val content = (context as? Activity)?.findViewById<FrameLayout>(android.R.id.content) ?: return
        content.addView(view ?: return, layoutParams)
    }

    fun dismiss() {
        view?.let { (it.parent as? ViewGroup)?.removeView(it) }
    }

    companion object {
        @JvmStatic
        fun with(context: Context) = FloatWindow(context)
    }
}

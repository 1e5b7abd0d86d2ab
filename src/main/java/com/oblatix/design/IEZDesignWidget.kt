/*
 * Gives widgets optional setup and attribute-reading hooks, both empty by default, plus a helper
 * that reports whether a view lays out right to left.
 */
package com.oblatix.design

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.view.ViewCompat

interface IEZDesignWidget {


    fun initWidget(context: Context) {
    }

    fun readAttr(context: Context, attrs: AttributeSet) {
    }

    fun isRtl(view: View): Boolean {
        return ViewCompat.getLayoutDirection(view) ==
                ViewCompat.LAYOUT_DIRECTION_RTL
    }
}

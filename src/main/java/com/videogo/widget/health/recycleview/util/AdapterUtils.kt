/*
 * Inflates a child item view from a layout resource using the parent group's context.
 */
package com.videogo.widget.health.recycleview.util

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes

/**
 * 获取子控件
 * @param layoutResId Int
 * @return View
 */
fun ViewGroup.getItemView(@LayoutRes layoutResId: Int): View {
    // Passing false uses the parent for layout params but returns the view unattached, leaving the
    // caller to add it.
    return LayoutInflater.from(context).inflate(layoutResId, this, false)
}

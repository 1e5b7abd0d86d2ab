/*
 * Callback for a click on a child view inside a positioned item.
 */
package com.pelrorex.device.listener

import android.view.View

interface OnItemChildClickListener {
    fun onItemChildClick(view: View, position: Int)
}

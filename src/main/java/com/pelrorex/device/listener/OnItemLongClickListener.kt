/*
 * Callback for a long click on the item at a given position.
 */
package com.pelrorex.device.listener

import android.view.View

interface OnItemLongClickListener {
    fun onItemLongClick(view: View, position: Int)
}

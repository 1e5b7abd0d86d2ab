/*
 * Callback for a change in checked state of the item at a position.
 */
package com.pelrorex.device.listener

import android.view.View

interface OnItemCheckedChangeListener {
    fun onCheckedChange(view: View, position: Int, isChecked: Boolean)
}

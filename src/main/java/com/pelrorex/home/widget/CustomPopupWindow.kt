package com.pelrorex.home.widget

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.PopupWindow

/**
 * A focusable popup of a fixed size over a transparent background, which closes when touched
 * outside (the member switch of the health dashboard).
 */
class CustomPopupWindow(contentView: View, width: Int, height: Int) :
    PopupWindow(contentView, width, height, true) {

    init {
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}

/*
 * Frame layout that inflates the clip panel binding into itself on construction and exposes it as
 * viewBinding, whose buttons and timeline VideoClipController wires.
 */
package com.talvitro.album.controller

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.talvitro.album.databinding.NewVideoClipLayoutBinding

class VideoClipLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    val viewBinding: NewVideoClipLayoutBinding =
        NewVideoClipLayoutBinding.inflate(LayoutInflater.from(context), this, true)
}

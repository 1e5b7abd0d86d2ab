package com.cydalin.stream.view

import android.content.Context
import android.graphics.SurfaceTexture
import android.util.AttributeSet
import android.view.TextureView

/** The surface a stream's pictures are shown on. */
open class PlayTextureView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : TextureView(context, attrs) {

    /** The texture to draw into, once the view is laid out. */
    val playSurface: SurfaceTexture? get() = surfaceTexture
}

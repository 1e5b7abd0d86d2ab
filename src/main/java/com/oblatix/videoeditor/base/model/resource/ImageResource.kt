package com.oblatix.videoeditor.base.model.resource

import android.content.Context
import android.graphics.BitmapFactory

/** A picture; its size is read from the file's header, it has no length of its own. */
class ImageResource(context: Context, path: String, obj: Any? = null) : Resource(ResourceType.Image, path, obj) {

    override val duration: Long = 0

    val width: Float
    val height: Float

    init {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        if (path.startsWith("file:///android_asset")) {
            context.assets.open(path.removePrefix("file:///android_asset/")).use {
                BitmapFactory.decodeStream(it, null, options)
            }
        } else {
            BitmapFactory.decodeFile(path, options)
        }
        width = options.outWidth.coerceAtLeast(0).toFloat()
        height = options.outHeight.coerceAtLeast(0).toFloat()
    }

    override fun isValid(): Boolean = width > 0 && height > 0 && super.isValid()
}

package com.oblatix.videoeditor.base.common.cache.memory

import android.graphics.Bitmap
import android.util.LruCache

/** Bitmaps in memory, up to maxSize bytes; the least recently used go first. */
class BitmapMemoryCache(maxSize: Int) : LruCache<String, Bitmap>(maxSize) {

    /** Told when a bitmap leaves the cache. */
    private var memoryCacheCallback: ((String, Bitmap) -> Unit)? = null

    override fun sizeOf(key: String, value: Bitmap): Int = value.allocationByteCount

    override fun entryRemoved(evicted: Boolean, key: String, oldValue: Bitmap, newValue: Bitmap?) {
        memoryCacheCallback?.invoke(key, oldValue)
    }

    fun removeMemoryCacheCallback() {
        memoryCacheCallback = null
    }
}

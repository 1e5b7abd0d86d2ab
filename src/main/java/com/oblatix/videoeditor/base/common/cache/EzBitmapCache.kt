/*
 * Two-level bitmap cache over a memory store and a disk store, both keyed by Utils.sha256 of the
 * caller's key. Callers must run init first; until then getBitmap and putBitmap only log a
 * warning. release drops both stores so init can run again.
 */
package com.oblatix.videoeditor.base.common.cache

import android.content.Context
import android.graphics.Bitmap
import com.oblatix.videoeditor.base.common.cache.disk.BitmapDiskCache
import com.oblatix.videoeditor.base.common.cache.memory.BitmapMemoryCache
import com.oblatix.videoeditor.base.utils.LogUtils
import com.oblatix.videoeditor.base.utils.Utils
import java.io.File

object EzBitmapCache {

    private var memoryCache: BitmapMemoryCache? = null
    private var diskCache: BitmapDiskCache? = null
    private var initialized = false

    /**
     * Repeat calls are ignored. The memory cap is read from BitmapCacheConfig, one eighth of the
     * max heap.
     */
    fun init(context: Context) {
        if (initialized) {
            LogUtils.w("EzBitmapCache is initialized")
            return
        }
        diskCache = BitmapDiskCache(
            File(Utils.getCachePath(context, BitmapCacheConfig.DEFAULT_DISK_CACHE_DIR_NAME)),
            1,
            BitmapCacheConfig.DEFAULT_DISK_MAX_SIZE
        )
        memoryCache = BitmapMemoryCache(BitmapCacheConfig.DEFAULT_MEMORY_MAX_SIZE)
        initialized = true
        LogUtils.w("EzBitmapCache init success")
    }

    /**
     * Empties memory and detaches its callback before dropping both references; disk files are not
     * cleared here.
     */
    fun release() {
        if (initialized.not()) {
            LogUtils.w("EzBitmapCache not init!")
            return
        }
        memoryCache?.evictAll()
        memoryCache?.removeMemoryCacheCallback()
        memoryCache = null
        diskCache = null
        initialized = false
        LogUtils.d("EzBitmapCache released ${memoryCache == null}_${diskCache == null}")
    }

    fun getBitmap(oKey: String): Bitmap? {
        if (initialized.not()) {
            LogUtils.w("EzBitmapCache not init!")
            return null
        }
        val key = Utils.sha256(oKey) ?: ""
        var from = "memory"
        // Memory is checked first, then disk.
        var value = memoryCache?.get(key)
        if (value == null) {
            value = diskCache?.get(key)
            if (value == null) {
                // A miss at both levels returns null; the caller must build the bitmap and call
                // putBitmap.
                from = "create"
            } else {
                // A disk hit is copied into memory, so the next lookup for this key is served from
                // memory.
                memoryCache?.put(key, value)
                from = "disk"
            }
        }
        LogUtils.d("EzBitmapCache getBitmap over -->bitmap size:${value?.allocationByteCount} ; from:$from \n key:$oKey ")
        return value
    }

    fun putBitmap(oKey: String, oValue: Bitmap) {
        if (initialized.not()) {
            LogUtils.w("EzBitmapCache not init!")
            return
        }
        val key = Utils.sha256(oKey) ?: ""
        // Writes go to both levels, so a bitmap evicted from memory can still be read back from
        // disk.
        memoryCache?.put(key, oValue)
        diskCache?.put(key, oValue)
        LogUtils.d("EzBitmapCache putBitmap over -->bitmap size:${oValue.allocationByteCount}  \n key:$oKey ")
    }

}

package com.oblatix.videoeditor.base.common.cache

object BitmapCacheConfig {
    // Computed lazily on first access: one eighth of the max heap
    var DEFAULT_MEMORY_MAX_SIZE = 0
        get() {
            // Zero means not yet computed; a 512 MB max heap gives 67,108,864 bytes.
            if (field == 0) {
                field = (Runtime.getRuntime().maxMemory() / 8).toInt()
            }
            return field
        }
        private set

    const val DEFAULT_DISK_CACHE_DIR_NAME = "ezVeFrameBitmap"

    const val DEFAULT_DISK_MAX_SIZE = 200 * 1024 * 1024L
}

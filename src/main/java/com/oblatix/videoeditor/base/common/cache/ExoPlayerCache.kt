/*
 * Lazily builds one shared ExoPlayer SimpleCache in an app cache directory, capped at 200 MiB with
 * least-recently-used eviction.
 */
package com.oblatix.videoeditor.base.common.cache

import android.content.Context
import com.oblatix.videoeditor.base.utils.Utils
import com.google.android.exoplayer2.database.ExoDatabaseProvider
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import java.io.File

object ExoPlayerCache {
    const val DEFAULT_CACHE_SIZE: Long = 200 * 1024 * 1024

    const val DEFAULT_CACHE_DIR_NAME = "ezVeExoPlayer"
    private var cache: SimpleCache? = null

    /**
     * The first call's context fixes the directory and database; later calls return the same
     * instance whatever context is passed.
     */
    fun get(context: Context): SimpleCache {
        if (cache == null) {
            val file = File(Utils.getCachePath(context, DEFAULT_CACHE_DIR_NAME))
            val evictor = LeastRecentlyUsedCacheEvictor(DEFAULT_CACHE_SIZE)
            cache = SimpleCache(file, evictor, ExoDatabaseProvider(context))
        }
        return cache!!
    }
}

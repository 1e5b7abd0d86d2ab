package com.oblatix.videoeditor.base.common

import android.content.Context
import com.oblatix.videoeditor.base.common.cache.ExoPlayerCache
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource

/**
 * Data sources for the editor's players: network media is read through the shared disk cache
 * (ExoPlayerCache), so a clip that is played again is not fetched again.
 */
object ExoPlayerDataSourceFactory {

    fun getHttpFactory(context: Context): DataSource.Factory {
        return CacheDataSource.Factory()
            .setCache(ExoPlayerCache.get(context.applicationContext))
            .setUpstreamDataSourceFactory(DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true))
            .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
    }
}

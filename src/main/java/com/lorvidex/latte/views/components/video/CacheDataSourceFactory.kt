/*
 * Builds ExoPlayer data sources that serve media from a shared cache, fetch cache misses over the
 * given OkHttp client and write fetched bytes back into that cache. Each createDataSource call
 * returns a new CacheDataSource over the same cache.
 */
package com.lorvidex.latte.views.components.video

import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.FileDataSource
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.CacheDataSink
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import okhttp3.OkHttpClient

class CacheDataSourceFactory(
    private val cache: Cache,
    private val httpClient: OkHttpClient
) : DataSource.Factory {

    /**
     * Given to CacheDataSink as its fragment size, so cached data is split into files of at most
     * 100 MiB each. It does not limit the total size of the cache.
     */
    private val cacheSize: Long = 100 * 1024 * 1024

    override fun createDataSource(): DataSource {
        return CacheDataSource(
            cache,
            OkHttpDataSource.Factory(httpClient)
                .setUserAgent("example app")
                .createDataSource(),
            FileDataSource(),
            CacheDataSink(cache, cacheSize),
            CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR,
            null
        )
    }
}

/*
 * Builds and hands out ExoPlayer disk caches for video, each a SimpleCache with
 * least-recently-used eviction and one shared database provider. The default cache is created
 * lazily, once, under the internal video directory, and releaseCache never touches it. The guided
 * and how-to caches are built on first request. They go under the SD-card directory when that
 * setting is on and a removable dir exists, and under the internal directory otherwise.
 * releaseCache frees both and clears them, so the next getter call rebuilds them and picks up any
 * change to the location setting.
 */
package com.dradatro.android.results.features.videoplayer

import com.google.android.exoplayer2.database.DatabaseProvider
import com.google.android.exoplayer2.database.ExoDatabaseProvider
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.di.Locator
import java.io.File
import kotlinx.coroutines.withContext

class VideoCache(
    private val folderManager: VideoCacheFolderManager
) {

    // max 512MB
    private val defaultMaxCacheSize = 512L * 1024 * 1024

    // max 2480 MB
    private val howToMaxCacheSize = 2480L * 1024 * 1024

    private val databaseProvider: DatabaseProvider by lazy {
        ExoDatabaseProvider(Locator.instance.appContext)
    }

    val defaultVideoCache by lazy {
        SimpleCache(
            File(folderManager.getInternalVideoDir(), VideoCacheFolderManager.videoDirName), LeastRecentlyUsedCacheEvictor(defaultMaxCacheSize), databaseProvider
        )
    }

    @Volatile
    private var howToVideoCache: Cache? = null

    @Volatile
    private var guidedVideoCache: Cache? = null

    /**
     * This is double-checked locking. The volatile read skips the lock once the cache is built,
     * and the second check under the lock stops two threads from each opening a SimpleCache on the
     * same folder.
     */
    fun getGuidedVideoCache(): Cache = guidedVideoCache ?: synchronized(this) {
        guidedVideoCache ?: run {
            val cacheDir = if (folderManager.saveVideosToSdCard.get()) {
                folderManager.getSdCardVideoDir() ?: folderManager.getInternalVideoDir()
            } else {
                folderManager.getInternalVideoDir()
            }

            SimpleCache(
                File(cacheDir, VideoCacheFolderManager.guidedVideoDirName),
                LeastRecentlyUsedCacheEvictor(defaultMaxCacheSize),
                databaseProvider
            ).also { guidedVideoCache = it }
        }
    }

    fun getHowToVideoCache(): Cache =
        howToVideoCache ?: synchronized(this) {
            howToVideoCache ?: run {
                val cacheDir = if (folderManager.saveVideosToSdCard.get()) {
                    folderManager.getSdCardVideoDir() ?: folderManager.getInternalVideoDir()
                } else {
                    folderManager.getInternalVideoDir()
                }
                SimpleCache(
                    File(cacheDir, VideoCacheFolderManager.howToVideoDirName),
                    LeastRecentlyUsedCacheEvictor(howToMaxCacheSize),
                    databaseProvider
                ).also { howToVideoCache = it }
            }
        }

    suspend fun releaseCache() {
        withContext(RtDispatchers.defaultDispatcher) {
            // It locks the same monitor as the getters, so a getter cannot rebuild a cache while
            // that cache is being released.
            synchronized(this@VideoCache) {
                howToVideoCache?.release()
                howToVideoCache = null
                guidedVideoCache?.release()
                guidedVideoCache = null
            }
        }
    }
}

/*
 * Keeps up to twenty LatteModel results in memory, keyed by a page source's URL together with its
 * URL handler class, so the same URL under two handler types gives two entries. Callers read with
 * getEntry and write with put. Each put stamps the entry with the current time and the shared
 * fifteen-minute maximum age, but getEntry returns an entry without checking those fields. As a
 * ComponentCallbacks2, the singleton clears every entry on configuration changes, on low memory
 * and at the trim levels listed below.
 */
package com.lorvidex.latte.cache

import android.content.ComponentCallbacks2
import android.content.res.Configuration
import android.util.LruCache
import com.lorvidex.latte.models.LatteModel
import com.lorvidex.latte.pages.LattePageSource
import com.lorvidex.latte.repository.LatteUrlHandler

object LatteModelMemoryCache : ComponentCallbacks2 {

    /**
     * Size counts entries, not bytes, because sizeOf is not overridden here; the 21st distinct key
     * evicts the least recently used entry.
     */
    private val cache = LruCache<UrlWithHandlerType, CacheEntry<LatteModel>>(20)

    fun getEntry(source: LattePageSource): CacheEntry<LatteModel>? {
        return cache[UrlWithHandlerType(source)]
    }

    fun put(source: LattePageSource, model: LatteModel) {
        cache.put(UrlWithHandlerType(source), CacheEntry(model, maxAgeMilliseconds))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        cache.evictAll()
    }

    override fun onLowMemory() {
        cache.evictAll()
    }

    /**
     * Only these five levels clear the cache; any other level leaves it as it is.
     */
    override fun onTrimMemory(level: Int) {
        when (level) {
            ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE,
            ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW,
            ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL,
            ComponentCallbacks2.TRIM_MEMORY_MODERATE,
            ComponentCallbacks2.TRIM_MEMORY_COMPLETE,
            -> cache.evictAll()
        }
    }

    data class CacheEntry<T>(
        val data: T,
        val maxAgeMilliseconds: Long?,
        var lastModifiedMilliseconds: Long = System.currentTimeMillis(),
        val invalidated: Boolean = false,
    )

    private data class UrlWithHandlerType(
        val url: String,
        val urlHandlerType: Class<out LatteUrlHandler>?,
    ) {
        /**
         * Reduces a source to only its URL and handler type, so lookups match on these two fields
         * alone.
         */
        constructor(source: LattePageSource) : this(
            url = source.url,
            urlHandlerType = source.urlHandlerType,
        )
    }
}

package com.dradatro.android.util.network

import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * A short-lived cache for any network data. Handles simultaneous calls for the same resource,
 * by simply suspending the following calls until the first call finishes.
 */
class NetworkDataCache<T : Any>(
    guid: String,
    suffix: String,
    private val maxAgeMillis: Long,
    private val cacheErrors: Boolean,
    private val fetcher: suspend () -> T,
) {
    constructor(
        guid: String,
        suffix: String,
        maxAgeMillis: Long,
        fetcher: suspend () -> T,
    ) : this(
        guid = guid,
        suffix = suffix,
        maxAgeMillis = maxAgeMillis,
        cacheErrors = false,
        fetcher = fetcher,
    )

    /**
     * The cache and locks are shared by all instances, so instances with the same guid and suffix
     * share entries and must use the same T.
     */
    private val cacheKey: String = "${guid}_$suffix"

    private suspend fun updateCache(): T {
        try {
            return fetcher()
                .also { cache[cacheKey] = CachedValue(value = it, receivedAt = System.currentTimeMillis()) }
        } catch (e: Exception) {
            // The first failure throws the original exception; later calls within maxAgeMillis
            // throw a CachedException wrapping it.
            if (cacheErrors) cache[cacheKey] = CachedValue(value = e, receivedAt = System.currentTimeMillis())
            throw e
        }
    }

    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke(): T {
        // One mutex per key, so concurrent callers for the same key wait and then read what the
        // first call stored.
        val mutex = synchronized(mutexes) { mutexes.getOrPut(cacheKey) { Mutex() } }
        mutex.withLock {
            val cached = cache[cacheKey] ?: return updateCache()
            // Stale only once strictly older: with receivedAt 1000 and maxAgeMillis 500, the value
            // is served at 1500 and refetched at 1501.
            if (cached.receivedAt + maxAgeMillis < System.currentTimeMillis()) return updateCache()
            return when (cached.value) {
                is Throwable -> throw CachedException(cached.value)
                else -> cached.value as T
            }
        }
    }

    private data class CachedValue(
        val value: Any, // T or a Throwable
        val receivedAt: Long,
    )

    companion object {
        // Used to allow only a single call at the time
        private val mutexes = mutableMapOf<String, Mutex>()
        // The actual cache, which can hold data for additional types
        private val cache = ConcurrentHashMap<String, CachedValue>()
    }

    class CachedException(throwable: Throwable) : Exception(throwable)
}

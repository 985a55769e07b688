/*
 * Holds values in an access-ordered map, counts them, and after each put evicts stale inactive
 * entries while the count exceeds 250. Replacements and evictions both go to onEvicted outside the
 * lock, so subclasses can react without holding it.
 */
package com.lorvidex.events.utils.redux

import com.lorvidex.latte.cache.LatteModelMemoryCache
import java.util.concurrent.TimeUnit

@Suppress("BlockingMethodInNonBlockingContext")
open class ActiveEntryCache<K, V : BaseDataStoreService.ActiveCacheEntry> {
    private val maxEntries = 250
    private val ttlMillis = TimeUnit.MINUTES.toMillis(10)
    private var entryCount = 0

    /**
     * The third argument true orders iteration from the least recently read or written entry, so
     * eviction scans the oldest first.
     */
    internal val entries = LinkedHashMap<K, LatteModelMemoryCache.CacheEntry<V>>(0, 0.75F, true)

    fun put(key: K, value: V) {
        val replaced = synchronized(this) {
            // Overwriting an existing key adds one and then subtracts one, so entryCount keeps
            // matching the map size.
            entryCount += 1
            entries.put(key, LatteModelMemoryCache.CacheEntry(value, ttlMillis))
                ?.also {
                    entryCount -= 1
                }
        }
        replaced?.run {
            onEvicted(false, data, value)
        }

        while (true) {
            val evicted = synchronized(this) {
                // This returns from put itself; the loop also ends when no entry qualifies, so the
                // count can stay above the limit.
                if (entryCount <= maxEntries) return
                // first inactive entry that is invalidated or past its time to live
                entries.entries
                    .firstOrNull { (_, entry) ->
                        val ttl = entry.maxAgeMilliseconds
                        !entry.data.isActive &&
                            (entry.invalidated || (ttl != null && ttl + entry.lastModifiedMilliseconds < System.currentTimeMillis()))
                    }
                    ?.let { toEvict ->
                        entries.remove(toEvict.key)
                        entryCount -= 1
                        toEvict.value
                    }
            } ?: return

            onEvicted(true, evicted.data, null)
        }

    }

    open fun onEvicted(shouldEvict: Boolean, entry: V, replaced: V?) { }
}

/*
 * Keeps at most five trace values in memory, keyed by activity id alone, so load ignores the user
 * id and every user counts as current.
 */
package com.dradatro.android.sport.activities.persistence.trace.handler

import androidx.collection.LruCache

internal class CacheTraceStorageHandler<T : Any> : TraceStorageHandler<T> {

    private val cache = LruCache<String, T>(5)

    override suspend fun load(userId: String, sportActivityId: String): T? = cache[sportActivityId]

    override fun isCurrentUser(userId: String) = true

    override suspend fun store(sportActivityId: String, value: T) {
        cache.put(sportActivityId, value)
    }
}

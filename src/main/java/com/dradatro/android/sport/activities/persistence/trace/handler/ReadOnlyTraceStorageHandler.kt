/*
 * Serves traces through a supplied loader, passing the user id and then the activity id. Store
 * discards every value, and all users count as current.
 */
package com.dradatro.android.sport.activities.persistence.trace.handler

internal class ReadOnlyTraceStorageHandler<T>(private val loader: suspend (String, String) -> T?) :
    TraceStorageHandler<T> {

    override suspend fun load(userId: String, sportActivityId: String) =
        loader.invoke(userId, sportActivityId)

    override fun isCurrentUser(userId: String) = true

    override suspend fun store(sportActivityId: String, value: T) = Unit
}

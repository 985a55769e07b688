/*
 * Contract for trace stores: load by user and activity, which may give null, and store by activity
 * only.
 */
package com.dradatro.android.sport.activities.persistence.trace.handler

interface TraceStorageHandler<T> {
    suspend fun load(userId: String, sportActivityId: String): T?
    fun isCurrentUser(userId: String): Boolean
    suspend fun store(sportActivityId: String, value: T)
}

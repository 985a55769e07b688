/*
 * Finds a trace by user and id by asking a chain of storage handlers in constructor order and
 * returning the first non-null load. Each call first keeps only the handlers that report the given
 * user as current. findAndStore also copies a found trace into the earlier handlers that missed
 * it.
 */
package com.dradatro.android.sport.activities.persistence.trace

import com.dradatro.android.sport.activities.persistence.trace.handler.TraceStorageHandler
import com.dradatro.android.sport.activities.sync.SportActivitySyncApm

class CompositeTraceStorage<T> constructor(
        val traceExtractor: (TraceStorage.TraceHolder) -> T?,
        vararg val handlers: TraceStorageHandler<T>) : TraceStorage<T> {

    /**
     * Returns null both when every matching handler misses and when no handler matches the user.
     */
    override suspend fun find(userId: String, id: String): T? {
        for (handler in getHandlersForUser(userId)) {
            val result = handler.load(userId, id)
            if (result != null) {
                return result
            }
        }
        return null
    }

    override suspend fun findAndStore(userId: String, id: String): T? {
        val handlersToStore = ArrayList<TraceStorageHandler<T>>()
        var result: T? = null

        for (handler in getHandlersForUser(userId)) {
            val loadedTrace = SportActivitySyncApm.catchWithReportingSuspend(SportActivitySyncApm.Event.StorageLoad) {
                handler.load(userId, id)?.also { result = it }
            }
            // Handlers after the first hit are neither loaded nor written.
            if (loadedTrace != null) {
                break
            } else {
                handlersToStore.add(handler)
            }
        }
        val storedTrace = result
        if (storedTrace != null) {
            // Handlers that did not have the trace get it stored, in reverse order
            for (handler in handlersToStore.reversed()) {
                SportActivitySyncApm.catchWithReportingSuspend(SportActivitySyncApm.Event.StorageStore) {
                    handler.store(id, storedTrace)
                }
            }
        }
        return result
    }

    suspend fun getHandlersForUser(userId: String): List<TraceStorageHandler<T>> =
            handlers.filter { it.isCurrentUser(userId) }
}

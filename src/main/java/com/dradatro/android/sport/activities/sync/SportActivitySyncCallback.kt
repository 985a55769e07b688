/*
 * Turns the sync engine's callbacks into a single SyncResult per run, passed to subclasses through
 * onSyncFinished. It also builds request headers that limit fetches to recent changes. onError
 * only records the latest failure. onFinished reports that failure ahead of the finish reason,
 * then clears it so the next run starts without a stale error.
 */
package com.dradatro.android.sport.activities.sync

import com.dradatro.android.entitysync.SyncCallback
import com.dradatro.android.entitysync.service.ServiceProcessor
import com.dradatro.android.entitysync.service.SyncError
import com.dradatro.android.sport.activities.network.SportActivitiesFilter
import com.dradatro.android.sport.activities.network.SportActivitiesPagination

internal abstract class SportActivitySyncCallback : SyncCallback {
    private var error: SyncResult.Error? = null

    override fun onSyncStarted(service: ServiceProcessor): Unit = Unit

    override fun onError(service: ServiceProcessor, e: SyncError, errorOccurrence: SyncCallback.ErrorOccurrence) {
        error = SyncResult.Error(exception = e.exception)
    }

    override fun onFinished(reason: SyncCallback.FinishedType) {
        // A recorded error takes priority over the reason, even when the run was cancelled.
        // Without an error, CANCELLED gives Canceled and every other reason gives Success.
        val result = error ?: when (reason) {
            SyncCallback.FinishedType.CANCELLED -> SyncResult.Canceled
            else -> SyncResult.Success
        }

        error = null

        onSyncFinished(result)
    }

    abstract fun onSyncFinished(result: SyncResult)

    override fun onSyncPaused(processor: ServiceProcessor) {}

    override fun onSyncProgress() {}

    override fun getHeaders(service: ServiceProcessor, userId: String): Map<String, String> = buildMap {
        // A stored time of 0 or less counts as never synced, so no lower bound is sent and
        // unscoped is false. A time of 1700 gives an updated-time lower bound of 1700 with
        // unscoped true.
        val lastUpdatedAt = service.syncStore
            .getLastSyncTime(userId)
            .takeIf { it > 0L }

        this.putAll(SportActivitiesFilter(updatedTimeGreaterThanEqual = lastUpdatedAt, unscoped = lastUpdatedAt != null).toMap())
        this.putAll(SportActivitiesPagination(size = 20).toMap())
        this["sort"] = "updated_at"
    }
}

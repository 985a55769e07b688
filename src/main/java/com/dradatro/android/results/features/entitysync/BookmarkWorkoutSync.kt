/*
 * Syncs bookmarked workouts by registering one workout list processor with an EntitySync engine.
 * The processor is backed by the bookmark entity store and scoped to the current user id. Callers
 * run sync() from a coroutine, and the engine reports progress through the inner callback, which
 * also asks ResultsUtils whether syncing may run.
 */
package com.dradatro.android.results.features.entitysync

import android.app.Application
import bolts.AppLinks
import com.dradatro.android.entitysync.EntitySync
import com.dradatro.android.entitysync.SyncCallback
import com.dradatro.android.entitysync.service.ServiceProcessor
import com.dradatro.android.entitysync.service.SyncError
import com.dradatro.android.network.workouts.sync.WorkoutListServiceProcessor
import com.dradatro.android.results.features.bookmarkedworkouts.sync.BookmarkWorkoutEntityStore
import com.dradatro.android.results.util.ResultsUtils
import com.dradatro.android.user2.UserRepo
import kotlinx.coroutines.coroutineScope

class BookmarkWorkoutSync(
    private val application: Application,
    user: UserRepo
) {

    val entitySync: EntitySync

    /**
     * This is declared before the init block so it is already built when init adds it, because
     * Kotlin runs initializers in source order.
     */
    private val workoutListProcessor = WorkoutListServiceProcessor(
        application,
        BookmarkWorkoutEntityStore(),
        user.userId().toString()
    )

    init {
        entitySync = EntitySync(user, BookmarkSyncCallback())
        entitySync.serviceProcessors.add(workoutListProcessor)
    }

    suspend fun sync() = coroutineScope {
        entitySync.sync()
    }

    inner class BookmarkSyncCallback : SyncCallback {

        /**
         * Returns a new empty map for every processor and type, so no extra query parameters are
         * added.
         */
        override fun getQueryParameters(
            processor: ServiceProcessor,
            type: String?
        ) = HashMap<String, String>()

        override fun onDownloadFinished(processor: ServiceProcessor) {
            AppLinks.G("bookmark_sync", "Download finished $processor")
        }

        override fun onSyncStarted() {
            AppLinks.G("bookmark_sync", "onSyncStarted")
        }

        /**
         * The callback is an inner class so this check can read the outer application.
         */
        override fun isSyncAllowed() = ResultsUtils.isSyncAllowed(application)

        override fun onServiceError(
            processor: ServiceProcessor,
            error: SyncError,
            occurrence: SyncCallback.ErrorOccurrence
        ) {
            AppLinks.G("bookmark_sync", "onServiceError $processor $error $occurrence")
        }

        override fun onSyncFinished(type: SyncCallback.FinishedType) {
            AppLinks.G("bookmark_sync", "onSyncFinished")
        }

        override fun onUploadFinished(processor: ServiceProcessor) {
            AppLinks.G("bookmark_sync", "onUploadFinished $processor")
        }
    }
}

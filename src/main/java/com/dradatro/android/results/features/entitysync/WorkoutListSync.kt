/*
 * Runs an EntitySync over a single workout list service processor on the IO dispatcher. Its
 * callback ignores every event and sends no extra headers. The processor is added in init, so it
 * is registered before sync can be called.
 */
package com.dradatro.android.results.features.entitysync

import android.app.Application
import com.dradatro.android.entitysync.EntitySync
import com.dradatro.android.entitysync.SyncCallback
import com.dradatro.android.entitysync.service.ServiceProcessor
import com.dradatro.android.entitysync.service.SyncError
import com.dradatro.android.network.workouts.sync.WorkoutListServiceProcessor
import com.dradatro.android.results.features.workoutlist.sync.WorkoutListEntityStore
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.util.connectivity.ConnectivityReceiver
import java.util.HashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WorkoutListSync(private val app: Application, internal val user: UserRepo) {
    /**
     * Internal, so other code in this module can reach the processor, as it can the user repo.
     */
    internal val serviceProcessor = WorkoutListServiceProcessor(app, WorkoutListEntityStore())
    private val entitySync = EntitySync(user, BookmarkSyncCallback())

    init {
        entitySync.addProcessor(serviceProcessor)
    }

    /**
     * Switches to Dispatchers.IO before calling entitySync.sync(), so the work does not run on the
     * caller's dispatcher.
     */
    suspend fun sync() {
        withContext(Dispatchers.IO) {
            entitySync.sync()
        }
    }

    private inner class BookmarkSyncCallback : SyncCallback {
        override fun onError(
            serviceProcessor: ServiceProcessor,
            error: SyncError,
            occurrence: SyncCallback.ErrorOccurrence
        ) {
        }

        override fun isCancelled() = ConnectivityReceiver.getInstance(app).isConnected()

        override fun onSyncStarted(processor: ServiceProcessor) {
        }

        override fun onSyncProgress() {
        }

        /**
         * Finishing does nothing here, so this class reports no outcome: sync returns Unit whether
         * the run completed, failed or was cancelled.
         */
        override fun onFinished(type: SyncCallback.FinishedType) {
        }

        override fun onSyncPaused(processor: ServiceProcessor) {
        }

        override fun getHeaders(
            processor: ServiceProcessor,
            userId: String
        ): MutableMap<String, String> {
            return HashMap()
        }
    }
}

package com.dradatro.android.results.features.entitysync

import android.app.Application
import com.dradatro.android.entitysync.SyncCallback
import com.dradatro.android.entitysync.service.ServiceProcessor
import com.dradatro.android.entitysync.service.SyncError
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.di.Locator
import com.dradatro.android.util.connectivity.ConnectivityReceiver
import java.util.HashMap
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Syncs user generated content: first the custom workouts, then, once that sync has finished,
 * the workout list.
 */
class SyncUserGeneratedDataUseCase(private val workoutListSync: WorkoutListSync) {

    private val app: Application = Locator.appContext
    private val dispatcher: CoroutineDispatcher = RtDispatchers.io
    private val tag = SyncUserGeneratedDataUseCase::class.java.simpleName

    /**
     * The SupervisorJob keeps one failed workout-list launch from cancelling the scope, so later
     * finishes can still launch.
     */
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + dispatcher)

    private val syncCallbacks = object : SyncCallback {
        override fun onError(serviceProcessor: ServiceProcessor, error: SyncError, occurrence: SyncCallback.ErrorOccurrence) {
        }

        override fun isCancelled() = ConnectivityReceiver.getInstance(app).isConnected()

        override fun onSyncStarted(processor: ServiceProcessor) {
        }

        override fun onSyncProgress() {
        }

        // This runs on every finish type, cancelled included. The workout list sync is launched
        // rather than awaited, so sync() can return before it runs.
        override fun onFinished(type: SyncCallback.FinishedType) {
            scope.launch {
                workoutListSync.sync()
            }
        }

        override fun onSyncPaused(processor: ServiceProcessor) {
        }

        override fun getHeaders(processor: ServiceProcessor, userId: String): MutableMap<String, String> {
            return HashMap()
        }

    }

    /**
     * Built for each sync, as its processor keeps the guid of the user logged in when it is built
     * (this use case lives as long as the process, from before a login on).
     */
    private val customWorkoutSync: CustomWorkoutSync get() = CustomWorkoutSync(app, syncCallbacks)

    suspend fun sync() {
        withContext(dispatcher) {
            customWorkoutSync.entitySync.sync()
        }
    }
}

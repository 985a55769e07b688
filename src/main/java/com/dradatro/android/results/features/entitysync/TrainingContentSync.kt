/*
 * Keeps exercise and workout content in step with the server by running one EntitySync over two
 * service processors and publishing the outcome as a SyncState flow. A sync call first applies any
 * clean requested through resetAndClean. It then starts the EntitySync only if forced, just
 * cleaned, or past the guard interval since the last attempt. The inner callback records errors
 * into lastError, sets the state to Running on progress and to Success or Error on finish, and
 * sets the initial-sync flag that isUpToDate reads.
 */
package com.dradatro.android.results.features.entitysync

import android.app.Application
import com.dradatro.android.common.util.binding.SettingObservable
import com.dradatro.android.entitysync.EntitySync
import com.dradatro.android.entitysync.SyncCallback
import com.dradatro.android.entitysync.service.ServiceProcessor
import com.dradatro.android.entitysync.service.SyncError
import com.dradatro.android.network.workouts.sync.ExerciseServiceProcessor
import com.dradatro.android.network.workouts.sync.WorkoutServiceProcessor
import com.dradatro.android.results.features.exercisev2.sync.ExerciseEntityStore
import com.dradatro.android.results.features.featureflags.Features
import com.dradatro.android.results.features.workoutv2.sync.SoldaVikEntityStore
import com.dradatro.android.results.features.workoutv2.sync.WorkoutEntityStore
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.util.connectivity.ConnectivityReceiver
import java.util.HashMap
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext

class TrainingContentSync constructor(
    private val app: Application,
    userRepo: UserRepo,
) {
    private val resetUseCase = ResetTrainingContentSyncUseCase()
    private val exerciseProcessor = ExerciseServiceProcessor(app, ExerciseEntityStore())
    private val workoutProcessor = WorkoutServiceProcessor(app, WorkoutEntityStore(), SoldaVikEntityStore())
    /**
     * lastSyncAttempt holds the System.currentTimeMillis() value from the last progress callback.
     * The two clean flags carry a request from resetAndClean to the next sync call, which clears
     * them.
     */
    private val lastSyncAttempt = SettingObservable<Long>(Long::class.javaObjectType, "KEY_CMS_LAST_SYNC_ATTEMPT", 0L, null)
    private val initialSyncCompleted = SettingObservable<Boolean>(Boolean::class.javaObjectType, "KEY_CMS_INITIAL_SYNC_COMPLETE", false, null)
    private val cleanExercises = SettingObservable<Boolean>(Boolean::class.javaObjectType, "KEY_CMS_CLEAN_EXERCISES", false, null)
    private val cleanWorkouts = SettingObservable<Boolean>(Boolean::class.javaObjectType, "KEY_CMS_CLEAN_WORKOUTS", false, null)

    /**
     * The callback is an inner class, so it writes lastError and mutableState of this instance;
     * both processors are added in init, before any sync can run.
     */
    private val entitySync: EntitySync = EntitySync(userRepo, ContentSyncCallback())

    /**
     * Set by onError and cleared on every progress callback; it is read when the sync finishes and
     * again as the return value of sync.
     */
    private var lastError: SyncError? = null

    private val mutableState = MutableStateFlow<SyncState>(SyncState.Initial)
    val state: StateFlow<SyncState> = mutableState

    init {
        entitySync.addProcessor(exerciseProcessor)
        entitySync.addProcessor(workoutProcessor)
    }

    /**
     * True only when the first sync has finished without error, and each processor store has a
     * last sync time above zero and no leftover sync token under the "-1" key; resetSync turns it
     * false by clearing the flag and zeroing those values.
     */
    fun isUpToDate(): Boolean {
        return initialSyncCompleted.get()
                && exerciseProcessor.syncStore.let { store ->
            (store.getLastSyncTime("-1") > 0 && store.getSyncToken("-1") == null)
        }
                && workoutProcessor.syncStore.let { store ->
            (store.getLastSyncTime("-1") > 0 && store.getSyncToken("-1") == null)
        }
    }

    fun resetSync(
        exercises: Boolean,
        workouts: Boolean,
    ) {
        // With the attempt time back at its default of 0, the guard check measures elapsed time
        // from zero.
        initialSyncCompleted.resetToDefault()
        lastSyncAttempt.resetToDefault()
        if (exercises) {
            exerciseProcessor.syncStore.apply {
                setLastSyncTime(0, "-1")
                resetTimestamp("-1")
                setSyncToken("-1", null)
            }
        }
        if (workouts) {
            workoutProcessor.syncStore.apply {
                setLastSyncTime(0, "-1")
                resetTimestamp("-1")
                setSyncToken("-1", null)
            }
        }
        // Returning to Initial also lets a following sync start even while a run was reported as
        // Running, since sync only returns early on Running.
        mutableState.value = SyncState.Initial
    }

    fun resetAndClean(
        exercises: Boolean,
        workouts: Boolean,
    ) {
        // The flags are only stored here; the clean itself runs inside the next sync call, before
        // its guard check.
        cleanExercises.set(exercises)
        cleanWorkouts.set(workouts)
        resetSync(exercises, workouts)
    }

    suspend fun sync(force: Boolean): Boolean = withContext(Dispatchers.IO) {
        // A sync already under way makes this call return true at once without starting another.
        if (state.value == SyncState.Running) {
            return@withContext true
        }
        var needsReset = false
        val exerciseReset = cleanExercises.get()
        val workoutReset = cleanWorkouts.get()
        if (exerciseReset || workoutReset) {
            needsReset = true
            // A pending clean runs the reset use case once, then clears both flags so it is not
            // repeated, and needsReset makes the guard interval not apply.
            resetUseCase.invoke(exerciseReset, workoutReset)
            cleanExercises.set(false)
            cleanWorkouts.set(false)
        }
        // Skip the sync while the guard interval since the last attempt has not passed, unless forced or reset
        if ((System.currentTimeMillis() - lastSyncAttempt.get()).toDuration(DurationUnit.MILLISECONDS)
                .let { it > Features.contentSyncGuardInterval } || force || needsReset) {
            // Example: with the last attempt at 1,000 ms and now at 61,000 ms, the elapsed 60 s
            // must exceed Features.contentSyncGuardInterval for an unforced call without a clean
            // to reach this line.
            entitySync.sync()
        } else {
            // A skipped sync counts as success and leaves state and lastError untouched.
            return@withContext true
        }
        // Reports whether no error was recorded by the time entitySync.sync() returned; an error
        // from an earlier run stays until the next progress callback clears it.
        lastError == null
    }


    private inner class ContentSyncCallback : SyncCallback {
        override fun onError(serviceProcessor: ServiceProcessor, error: SyncError, occurrence: SyncCallback.ErrorOccurrence) {
            lastError = error
        }

        override fun isCancelled() = ConnectivityReceiver.getInstance(app).isConnected()

        override fun onSyncStarted(processor: ServiceProcessor) {
        }

        /**
         * The attempt time and the Running state are set on progress rather than on start, so a
         * run that never reports progress changes neither.
         */
        override fun onSyncProgress() {
            lastError = null
            mutableState.value = SyncState.Running
            lastSyncAttempt.set(System.currentTimeMillis())
        }

        override fun onFinished(type: SyncCallback.FinishedType) {
            // COMPLETED without a recorded error sets initialSyncCompleted and publishes Success,
            // and with an error publishes Error carrying it; CANCELLED always publishes Error
            // wrapping a new RuntimeException.
            mutableState.value = when (type) {
                SyncCallback.FinishedType.COMPLETED -> {
                    val error = lastError
                    if (error == null) {
                        initialSyncCompleted.set(true)
                        SyncState.Success
                    } else {
                        SyncState.Error(error)
                    }
                }

                SyncCallback.FinishedType.CANCELLED -> SyncState.Error(SyncError(RuntimeException("Sync was cancelled.")))
            }
        }

        override fun onSyncPaused(processor: ServiceProcessor) {
        }

        override fun getHeaders(processor: ServiceProcessor, userId: String): MutableMap<String, String> {
            return HashMap()
        }

    }

    /**
     * Initial holds before any sync and after resetSync; Running holds from the first progress
     * callback until onFinished.
     */
    sealed class SyncState {
        object Initial : SyncState()
        object Running : SyncState()
        object Success : SyncState()
        data class Error(val error: SyncError) : SyncState()
    }
}

package com.dradatro.android.results.features.workoutcreator.data

import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.entitysync.SyncUserGeneratedDataUseCase
import com.dradatro.android.results.features.workoutv2.domain.CustomWorkoutDomainRepo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class InsertCreatorWorkoutDataAsCustomWorkoutUseCase(
    private val repo: CustomWorkoutDomainRepo = Locator.workoutLocator.customWorkoutRepo,
    private val syncUserGeneratedDataUseCase: SyncUserGeneratedDataUseCase = Locator.syncUserGeneratedDataUseCase,
    private val dispatcher: CoroutineDispatcher = RtDispatchers.io
) {
    /**
     * Converts the given [creatorWorkoutData] to a custom workout, saves it and syncs the
     * user generated data afterwards
     *
     * @param creatorWorkoutData object to convert
     * @param userGuid the guid of the user to associate with this workout
     * @param workoutId the id of the new workout
     */
    operator fun invoke(creatorWorkoutData: CreatorWorkoutData, userGuid: String, workoutId: String): Job {
        // GlobalScope ties the work to no caller's lifecycle, so it keeps running after the caller
        // goes away. The returned Job is the only handle to wait for or cancel it.
        return GlobalScope.launch(dispatcher) {
            val workout = creatorWorkoutData.toCustomWorkout(
                userGuid = userGuid,
                id = workoutId,
                workoutName = creatorWorkoutData.workoutName
            )
            // Saving comes before syncing so the new workout is stored when sync runs. If saving
            // throws, sync is skipped.
            repo.saveWorkout(workout)
            syncUserGeneratedDataUseCase.sync()
        }
    }
}

/*
 * Joins the workout repository and the session manager: one suspend call adds a stored personal
 * best to standalone workout data on the injected dispatcher, and one flow decides from the last
 * matching session whether stretching applies.
 */
package com.dradatro.android.results.features.main.workoutstab.repo

import android.content.Context
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.domain.workout.Workout
import com.dradatro.android.results.features.standaloneworkouts.data.StandaloneWorkoutData
import com.dradatro.android.results.features.workout.data.WorkoutDataHandler
import com.dradatro.android.results.features.workout.db.CoWorkoutSessionContentProviderManager
import com.dradatro.android.results.features.workoutv2.domain.WorkoutRepo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import org.threeten.bp.Instant
import org.threeten.bp.temporal.ChronoUnit

/**
 * Clock and dispatcher can be injected, so tests can fix the current time and the thread the work
 * runs on.
 */
class WorkoutsRepo(context: Context, val manager: CoWorkoutSessionContentProviderManager = CoWorkoutSessionContentProviderManager(context.applicationContext), val repo: WorkoutRepo = Locator.instance.workoutsLocator().workoutRepo(), val clock: () -> Instant = { Instant.now() }, val dispatcher: CoroutineDispatcher = RtDispatchers.background) {

    suspend fun getStandaloneWorkoutWithPersonalBest(id: String, trainingPlanId: Long): StandaloneWorkoutData? = withContext(dispatcher) {
        // A result that is not a Workout becomes null rather than throwing.
        val workout = repo.getWorkoutById(id) as? Workout
        val data = WorkoutDataHandler.getStandaloneDataFromRow(workout)
        val pb = manager.getWorkoutPersonalBest(trainingPlanId, "standalone", id)
        // Set only when both the personal best and the data are non-null.
        pb?.also { data?.setPersonalBestWorkoutDuration(it) }
        return@withContext data
    }

    fun shouldPerformStretching(workoutTypeId: String, workoutSourceID: String): Flow<Boolean> = manager
            .getLastWorkoutFlow(workoutTypeId, workoutSourceID)
            .map { row ->
                when {
                    row == null -> false // no previous workout of this type
                    // Whole hours are counted: 59 minutes ago gives 0 and falls through to the
                    // completedCount check, where null or at most zero means true; 61 minutes
                    // gives 1.
                    Instant.ofEpochMilli(row.timestamp).until(clock(), ChronoUnit.HOURS) != 0L -> false // last workout is at least an hour old
                    else -> row.completedCount?.let { it <= 0 } ?: true
                }
            }
}

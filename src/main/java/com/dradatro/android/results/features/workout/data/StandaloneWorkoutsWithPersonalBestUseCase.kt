/*
 * Builds standalone workout data for the given workout ids and attaches each one's personal best
 * duration. Workouts are loaded from workoutRepo and each is converted in its own coroutine on
 * RtDispatchers.io. Meanwhile, the personal best map for type "standalone" and the current user id
 * is fetched, and each finished result takes its duration from that map.
 */
package com.dradatro.android.results.features.workout.data

import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.exercisev2.ExerciseRepo
import com.dradatro.android.results.features.standaloneworkouts.data.StandaloneWorkoutData
import com.dradatro.android.results.features.workout.db.WorkoutSessionContentProviderManager
import com.dradatro.android.results.features.workoutv2.domain.WorkoutRepo
import com.dradatro.android.user2.UserRepo
import java.time.Duration
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

class StandaloneWorkoutsWithPersonalBestUseCase(
    private val workoutRepo: WorkoutRepo = Locator.workoutLocator.workoutRepo,
    private val exerciseRepo: ExerciseRepo = Locator.exerciseLocator.exerciseRepo,
    private val userRepo: UserRepo = Locator.userRepo,
    private val workoutSessionContentProviderManager: WorkoutSessionContentProviderManager =
        WorkoutSessionContentProviderManager.getInstance(Locator.appContext),
    ) {
    suspend operator fun invoke(workoutIds: List<String>) = withContext(RtDispatchers.io) {
        val swduc = StandaloneWorkoutDataUseCase(exerciseRepo, workoutRepo)
        val workouts = workoutRepo.getWorkouts(workoutIds)
        val list = workouts.map {
            // One coroutine per workout lets the conversions run concurrently, and awaitAll
            // returns results in the same order as the workouts.
            async(RtDispatchers.io) { swduc(it, false) }
        }
        // This lookup is requested after the coroutines start, so it overlaps with the
        // conversions.
        val personalBestValues = workoutSessionContentProviderManager.getPersonalBestWorkoutsByType(
            "standalone",
            userRepo.id(),
        )

        list.awaitAll().toMutableList().apply {
            // configure the personal best for every workout
            forEach {
                // Map values are read as milliseconds, so 90000 becomes a 90-second Duration. A
                // workout with no entry gets null, and null results are passed over by the safe
                // calls.
                it?.personalBestWorkoutDuration = personalBestValues[it?.workoutId]?.toLong()?.let(Duration::ofMillis)
            }
        }
    }
}

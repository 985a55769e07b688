/*
 * Produces the same StandaloneWorkoutData as StandaloneWorkoutDataUseCase, then adds the user's
 * personal best duration for that workout. The result comes from the delegated use case. The
 * current user id and the workout id are then looked up through the workout session content
 * provider manager. The default delegate shares this class's exercise and workout repositories but
 * keeps its own default workout list repository.
 */
package com.dradatro.android.results.features.workout.data

import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.domain.workout.Workout
import com.dradatro.android.results.features.exercisev2.ExerciseRepo
import com.dradatro.android.results.features.standaloneworkouts.data.StandaloneWorkoutData
import com.dradatro.android.results.features.workout.db.CoWorkoutSessionContentProviderManager
import com.dradatro.android.results.features.workoutv2.domain.WorkoutRepo
import com.dradatro.android.user2.UserRepo
import java.time.Duration
import kotlinx.coroutines.withContext

class StandaloneWorkoutWithPersonalBestUseCase(
    private val userRepo: UserRepo = Locator.instance.userRepo,
    private val workoutSessionContentProviderManager: CoWorkoutSessionContentProviderManager = CoWorkoutSessionContentProviderManager(Locator.instance.appContext),
    private val workoutRepo: WorkoutRepo = Locator.instance.workoutLocator.workoutRepo,
    exerciseRepo: ExerciseRepo = Locator.instance.exerciseLocator.exerciseRepo,
    private val workoutDataUseCase: StandaloneWorkoutDataUseCase = StandaloneWorkoutDataUseCase(
        exerciseRepo,
        workoutRepo
    )
) {

    /**
     * No featured flag is accepted here, so the delegate always resolves it from the featured
     * list.
     */
    suspend operator fun invoke(workoutId: String): StandaloneWorkoutData? =
        withContext(RtDispatchers.io) {
            workoutRepo
                .getWorkout(workoutId)
                ?.let {
                    invoke(it)
                }
        }

    suspend operator fun invoke(
        workout: Workout,
        isWorkoutFeatured: Boolean? = null
    ): StandaloneWorkoutData? =
        withContext(RtDispatchers.io) {
            // A null result from the delegate skips the personal best lookup entirely, and null is
            // returned.
            workoutDataUseCase(
                workout = workout,
                isWorkoutFeatured = isWorkoutFeatured
            ) ?.also {
                val userId = userRepo.userId().toLong()
                workoutSessionContentProviderManager
                    .getWorkoutPersonalBest(userId, workout.id)
                    .also { personalBest ->
                    if (personalBest != null) {
                        // The stored value is read as milliseconds, so 95000 becomes one minute 35
                        // seconds. The returned object is mutated in place, and with no personal
                        // best the field keeps whatever the delegate set.
                        it.personalBestWorkoutDuration = Duration.ofMillis(personalBest.toLong())
                    }
                }
            }
        }
}

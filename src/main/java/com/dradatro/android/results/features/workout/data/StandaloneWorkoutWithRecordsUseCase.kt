/*
 * Loads one standalone workout through StandaloneWorkoutDataUseCase and attaches the user's
 * personal best time from the session content provider, all on the background dispatcher. The
 * default constructor arguments take their collaborators from Locator. The two repositories are
 * only used to build the default data use case.
 */
package com.dradatro.android.results.features.workout.data

import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.exercisev2.ExerciseRepo
import com.dradatro.android.results.features.standaloneworkouts.data.StandaloneWorkoutData
import com.dradatro.android.results.features.workout.db.CoWorkoutSessionContentProviderManager
import com.dradatro.android.results.features.workoutv2.domain.WorkoutRepo
import com.dradatro.android.user2.UserRepo
import kotlinx.coroutines.withContext
import java.time.Duration

/**
 * fetches a standalone workout with record data
 */
class StandaloneWorkoutWithRecordsUseCase(
    private val userRepo: UserRepo = Locator.userRepo,
    private val workoutSessionContentProviderManager: CoWorkoutSessionContentProviderManager =
        CoWorkoutSessionContentProviderManager(Locator.appContext),
    repo: WorkoutRepo = Locator.workoutLocator.workoutRepo,
    exerciseRepo: ExerciseRepo = Locator.exerciseLocator.exerciseRepo,
    private val workoutDataUseCase: StandaloneWorkoutDataUseCase = StandaloneWorkoutDataUseCase(exerciseRepo, repo),

    ) {

    suspend operator fun invoke(workoutId: String): StandaloneWorkoutData? = withContext(RtDispatchers.background) {
        // A null result from the data use case ends the call with null and skips the personal best
        // lookup.
        workoutDataUseCase(workoutId)?.let { standaloneWorkoutData ->
            val userId = userRepo.id.invoke().toLong()
            // The stored best is read as milliseconds, so 90000 becomes a 90 second Duration.
            val bestTime = workoutSessionContentProviderManager.getWorkoutPersonalBest(userId, workoutId)?.let { intDuration ->
                Duration.ofMillis(intDuration.toLong())
            }

            standaloneWorkoutData.apply {
                // When no best is recorded, the existing personalBestWorkoutDuration value is kept
                // rather than cleared.
                if (bestTime != null) {
                    personalBestWorkoutDuration = bestTime
                }
            }

        }
    }
}

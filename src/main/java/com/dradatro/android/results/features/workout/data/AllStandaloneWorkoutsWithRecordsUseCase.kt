/*
 * Builds the list of standalone workouts, each with its resolved rounds, the exercise ids that
 * could not be found and its personal best duration. All work runs on the background dispatcher.
 * Workouts are converted in parallel child coroutines, while the personal bests are fetched as one
 * map keyed by workout id. The two are joined after every conversion finishes. invokeRx exposes
 * the same result as an RxJava Single.
 */
package com.dradatro.android.results.features.workout.data

import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.exercisev2.ExerciseRepo
import com.dradatro.android.results.features.standaloneworkouts.data.StandaloneWorkoutData
import com.dradatro.android.results.features.workout.db.WorkoutSessionContentProviderManager
import com.dradatro.android.results.features.workoutv2.domain.WorkoutRepo
import com.dradatro.android.user2.UserRepo
import io.reactivex.Single
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.rx2.rxSingle
import kotlinx.coroutines.withContext
import org.threeten.bp.Duration

/**
 * Fetching standalone workouts with records information
 */
internal class AllStandaloneWorkoutsWithRecordsUseCase(
    val workoutRepo: WorkoutRepo = Locator.workoutLocator.workoutRepo,
    val exerciseRepo: ExerciseRepo = Locator.exerciseLocator.exerciseRepo,
    val userRepo: UserRepo = Locator.userRepo,
    val workoutSessionContentProviderManager: WorkoutSessionContentProviderManager = WorkoutSessionContentProviderManager.getInstance(Locator.appContext)
) {
    suspend operator fun invoke(): List<StandaloneWorkoutData> = withContext(RtDispatchers.background) {
        val workouts = workoutRepo.getStandAloneWorkouts()
        val workoutDataList = workouts.map {
            async(RtDispatchers.background) {
                // Exercise ids missing from the exercise repo come back in the second component.
                // The workout is still returned, with isFeaturedWorkout fixed at false.
                val (context, missingIds) = it.workoutRounds.toWorkoutDataRounds(exerciseRepo)
                if (missingIds.isNotEmpty()) {
                    reportMissingExerciseIds(it.id, missingIds)
                }
                StandaloneWorkoutData(workout = it, workoutRounds = context, missingExercises = missingIds, isFeaturedWorkout = false)
            }
        }

        // This query can run while the async conversions above are still in progress.
        val personalBests = workoutSessionContentProviderManager.getPersonalBestWorkoutsByType(
            "standalone", userRepo.id.invoke().toLong()
        )

        val workoutDataWithRecords = workoutDataList.awaitAll().also { list ->
            list.forEach { workoutData ->
                workoutData.personalBestWorkoutDuration = (personalBests[workoutData.workoutId])?.let { intDuration ->
                    Duration.c(intDuration.toLong())
                }
            }
        }

        workoutDataWithRecords
    }

    fun invokeRx(): Single<List<StandaloneWorkoutData>> = rxSingle {
        invoke()
    }
}

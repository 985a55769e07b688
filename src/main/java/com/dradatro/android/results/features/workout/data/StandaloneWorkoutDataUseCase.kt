/*
 * Builds a StandaloneWorkoutData for one workout on the IO dispatcher. The id-based overload loads
 * the workout and hands it to the Workout overload. That overload converts the rounds through the
 * exercise repository and reports any unresolved exercise ids. It returns null when the rounds
 * hold only pause entries, and otherwise resolves the featured flag before assembling the result.
 * invokeRx exposes the id-based path as an RxJava Maybe.
 */
package com.dradatro.android.results.features.workout.data

import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.domain.workout.Workout
import com.dradatro.android.results.features.exercisev2.ExerciseRepo
import com.dradatro.android.results.features.standaloneworkouts.data.StandaloneWorkoutData
import com.dradatro.android.results.features.workoutlist.db.WorkoutListRepo
import com.dradatro.android.results.features.workoutv2.domain.WorkoutRepo
import io.reactivex.Maybe
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.rx2.rxMaybe
import kotlinx.coroutines.withContext

class StandaloneWorkoutDataUseCase(
    private val exerciseRepo: ExerciseRepo = Locator.instance.exerciseLocator.exerciseRepo,
    private val workoutRepo: WorkoutRepo = Locator.instance.workoutLocator.workoutRepo,
    private val workoutListRepo: WorkoutListRepo = Locator.instance.workoutLocator.workoutListRepo
) {

    suspend operator fun invoke(
        workoutId: String,
        isWorkoutFeatured: Boolean? = null
    ): StandaloneWorkoutData? =
        withContext(RtDispatchers.io) {
            // If getWorkout yields null, the let block is skipped and this overload returns null
            // without touching exercises or lists.
            workoutRepo
                .getWorkout(workoutId)
                ?.let {
                    invoke(it, isWorkoutFeatured)
                }
        }

    suspend operator fun invoke(
        workout: Workout,
        isWorkoutFeatured: Boolean? = null
    ): StandaloneWorkoutData? =
        withContext(RtDispatchers.io) {
            // The second element of the pair is reported and also stored in the result, so
            // unresolved exercises never abort the build on their own.
            val (workoutDataRounds, missingExerciseIds) =
                workout
                    .workoutRounds
                    .toWorkoutDataRounds(
                        exerciseRepo = exerciseRepo
                    )

            if (missingExerciseIds.isNotEmpty()) {
                reportMissingExerciseIds(workout.id, missingExerciseIds)
            }

            // A workout is only usable if some round contains an exercise other than a pause
            workoutDataRounds
                .any { workoutDataRound ->
                    workoutDataRound.any { workoutData -> workoutData.exercise.id != "pause" }
                }
                .let { hasValidRounds ->
                    if (!hasValidRounds) {
                        // Returning from withContext makes the whole call yield null; this
                        // includes a workout with no rounds, since any on an empty list is false.
                        return@withContext null
                    }

                    // The caller's flag wins when given; otherwise the first emission of the
                    // featured list flow is searched for this workout id, and a null list or no
                    // match gives false. For example, an emitted list of ids "a" and "b" with a
                    // workout id of "b" gives true.
                    StandaloneWorkoutData(
                        workout = workout,
                        workoutRounds = workoutDataRounds,
                        missingExercises = missingExerciseIds,
                        isFeaturedWorkout = isWorkoutFeatured
                            ?: workoutListRepo
                                .getWorkoutIdsByListId(
                                    workoutListId = "featured_workouts_archive"
                                )
                                .first()
                                ?.any { workoutId ->
                                    workoutId == workout.id
                                }
                            ?: false
                    )
                }
        }

    /**
     * rxMaybe completes the Maybe empty when invoke returns null, rather than emitting a value.
     */
    fun invokeRx(
        workoutId: String,
        isFeaturedWorkout: Boolean? = null
    ): Maybe<StandaloneWorkoutData> =
        rxMaybe {
            invoke(
                workoutId = workoutId,
                isWorkoutFeatured = isFeaturedWorkout
            )
        }
}

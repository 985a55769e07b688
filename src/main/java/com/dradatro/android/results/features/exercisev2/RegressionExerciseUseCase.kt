/*
 * Replaces exercises in a workout's rounds with their regression exercises when the user has
 * marked them as swapped. invoke picks the workout type and rebuilds its rounds through
 * applyRegressionExercises, which asks the regression repo about each exercise id and the exercise
 * repo for the replacement. invokeRx runs the same work for RxJava callers.
 */
package com.dradatro.android.results.features.exercisev2

import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.standaloneworkouts.data.StandaloneWorkoutData
import com.dradatro.android.results.features.trainingplan.data.TrainingPlanWorkoutData
import com.dradatro.android.results.features.workout.data.ExerciseDataSet
import com.dradatro.android.results.features.workout.data.WorkoutData
import com.dradatro.android.results.features.workoutcreator.data.CreatorWorkoutData
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle

class RegressionExerciseUseCase(
    val regressionRepo: RegressionExercisesRepo,
    val exerciseRepo: ExerciseRepo
) {
    /**
     * Takes both repos from the app-wide locator and wraps the exercise repo in
     * CachingExerciseRepo.
     */
    constructor() : this(Locator.instance.exerciseLocator.regressionExercisesRepo, CachingExerciseRepo(Locator.instance.exerciseLocator.exerciseRepo))

    /**
     * Keeps the nesting and order of rounds and sets, and each set keeps its metric type and
     * quantity.
     */
    suspend fun applyRegressionExercises(rounds: List<List<ExerciseDataSet>>): List<List<ExerciseDataSet>> {
        return rounds.map {
            it.map {
                // Swapped exercises are replaced by their regression; the original is kept if it can't be loaded
                if (it.exercise.regressionExerciseId != null && regressionRepo.contains(it.exercise.exerciseId))
                    // For example, if exercise A has regressionExerciseId B and A is in the repo,
                    // the set gets exercise B.
                    ExerciseDataSet(
                        exerciseRepo.loadExercise(it.exercise.regressionExerciseId) ?: it.exercise, it.metricType, it.quantity)
                else
                    ExerciseDataSet(it.exercise, it.metricType, it.quantity)
            }
        }
    }

    /**
     * Only these three types have their rounds rewritten, and copy keeps their other fields; any
     * other WorkoutData is returned as it is.
     */
    suspend operator fun invoke(workoutData: WorkoutData): WorkoutData {
        return when (workoutData) {
            is TrainingPlanWorkoutData -> workoutData.copy(rounds = applyRegressionExercises(workoutData.rounds))
            is CreatorWorkoutData -> workoutData.copy(rounds = applyRegressionExercises(workoutData.rounds))
            is StandaloneWorkoutData -> workoutData.copy(rounds = applyRegressionExercises(workoutData.rounds))
            else -> workoutData
        }
    }

    /**
     * rxSingle runs invoke in a coroutine when subscribed and emits its result or error.
     */
    fun invokeRx(workoutData: WorkoutData): Single<WorkoutData> = rxSingle {
        invoke(workoutData)
    }
}

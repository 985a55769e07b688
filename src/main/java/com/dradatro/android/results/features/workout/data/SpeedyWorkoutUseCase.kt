/*
 * Produces a shortened copy of a workout in which every duration-based exercise gets
 * speedyDuration as its quantity. Only creator and single-exercise workouts are changed, and every
 * other kind is returned as it is. The nested round structure is kept, so a single-exercise copy
 * still passes its one-round, one-exercise check.
 */
package com.dradatro.android.results.features.workout.data

import com.dradatro.android.results.features.exercisev2.ExerciseMetric
import com.dradatro.android.results.features.standaloneworkouts.data.StandaloneWorkoutData
import com.dradatro.android.results.features.trainingplan.data.TrainingPlanWorkoutData
import com.dradatro.android.results.features.workoutcreator.data.CreatorWorkoutData
import com.dradatro.android.results.settings.ResultsSettings

internal class SpeedyWorkoutUseCase(
        // settings are loaded, the speedy duration itself is fixed to 2
        private val speedyDuration: Int = ResultsSettings.getAppSettings().let { 2 }
) {

    // A 30-unit duration exercise becomes 2, while a 12-repetition exercise stays 12. The result
    // is a new list, and the input list is left unchanged.
    private fun makeRoundsSpeedy(rounds: List<List<ExerciseDataSet>>): List<List<ExerciseDataSet>> {
        return rounds.map { exercises ->
            exercises.map { exercise ->
                if (exercise.metricType == ExerciseMetric.DURATION) {
                    exercise.copy(quantity = speedyDuration)
                } else {
                    exercise
                }
            }
        }
    }

    operator fun invoke(workoutData: WorkoutData): WorkoutData {
        return when (workoutData) {
            is StandaloneWorkoutData -> workoutData
            is CreatorWorkoutData -> workoutData.copy(rounds = makeRoundsSpeedy(workoutData.rounds))
            is TrainingPlanWorkoutData -> workoutData
            is SingleExerciseWorkoutData -> workoutData.copy(rounds = makeRoundsSpeedy(workoutData.rounds))
            else -> workoutData
        }
    }
}

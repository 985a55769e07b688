/*
 * Builds a single-exercise workout from an exercise id on the IO dispatcher. It loads the
 * exercise, picks the metric, and derives the image, id and display name from them. invokeRx
 * exposes the same suspend logic as an RxJava Maybe for callers that do not use coroutines.
 */
package com.dradatro.android.results.features.workout.data

import android.content.Context
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.exercisev2.ExerciseMetric
import com.dradatro.android.results.features.exercisev2.ExerciseRepo
import com.dradatro.android.results.ui.Image
import com.dradatro.android.results.util.ResultsFormatter
import io.reactivex.Maybe
import kotlinx.coroutines.withContext
import kotlinx.coroutines.rx2.rxMaybe

internal class SingleExerciseWorkoutDataUseCase(
        val appContext: Context = Locator.instance.appContext,
        val exerciseRepo: ExerciseRepo = Locator.instance.exerciseLocator.exerciseRepo
) {
    suspend operator fun invoke(
            exerciseId: String,
            targetQuantity: Int,
            metricType: ExerciseMetric? = null): SingleExerciseWorkoutData? = withContext(RtDispatchers.io) {
        // An unknown id returns null, which makes the Maybe from invokeRx complete empty instead
        // of emitting.
        val exercise = exerciseRepo.loadExercise(exerciseId) ?: return@withContext null
        // An explicit metric overrides the exercise's default metric.
        val usedMetric = metricType ?: exercise.defaultMetric
        val round = listOf(listOf(ExerciseDataSet(exercise, usedMetric, targetQuantity)))
        val img = Image.fromUrl(exercise.imageUrl)
        // For exercise id 42 this gives "se.42".
        val workoutId = "se.$exerciseId"
        val workoutName = when (usedMetric) {
            // With 12 repetitions of an exercise named Squats, the name is "12 Squats". A duration
            // name holds only the formatted time, with no exercise name.
            ExerciseMetric.REPETITIONS -> targetQuantity.toString() + " " + exercise.exerciseName
            ExerciseMetric.DURATION -> ResultsFormatter.formatSeconds(targetQuantity, appContext)
        }

        SingleExerciseWorkoutData(round, false, img, workoutId, workoutName, exercise.appropriateAtHome, exercise.premiumOnly)
    }

    fun invokeRx(
            exerciseId: String,
            targetQuantity: Int,
            metricType: ExerciseMetric? = null): Maybe<SingleExerciseWorkoutData> = rxMaybe {
        this@SingleExerciseWorkoutDataUseCase.invoke(exerciseId, targetQuantity, metricType)
    }
}

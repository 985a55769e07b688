/*
 * Sends feature-interaction tracking events about a workout to the tracker from
 * ResultsTrackingHelper. Each event is sent from a GlobalScope coroutine on the IO dispatcher, so
 * callers return at once and the work is not cancelled with any caller scope. One method reports
 * whether a workout that offers regression alternatives is actually using any of them. The other
 * reports whether a workout was edited.
 */
package com.dradatro.android.results.features.workout.adjust

import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.features.exercisev2.RegressionExercisesRepo
import com.dradatro.android.results.features.workout.data.WorkoutData
import com.dradatro.android.results.util.ResultsTrackingHelper
import com.dradatro.android.tracking.CommonTracker
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class WorkoutDetailTracker {

    private val tracker: CommonTracker = ResultsTrackingHelper.getTracker()
    private val ioDispatcher: CoroutineDispatcher = RtDispatchers.io

    fun trackRegressionExerciseFeatureInteraction(skip: Boolean, workoutData: WorkoutData, regressionExercisesRepo: RegressionExercisesRepo) {
        // No event is sent when skip is set or when the workout disallows regression exercises.
        if (skip || !workoutData.areRegressionExercisesAllowed()) {
            return
        }

        GlobalScope.launch(context = ioDispatcher) {
            var hasAlternatives = false
            var usingRegressionExercises = false
            // The scan stops early once both flags are true. The event is sent only if some
            // exercise has a non-empty regressionExerciseId, and its value is "true" when any
            // exercise id is in the repo.
            loop@ for (round in workoutData.rounds) {
                for (exercise in round) {
                    hasAlternatives = hasAlternatives || exercise.exercise.regressionExerciseId.isNullOrEmpty().not()
                    usingRegressionExercises = usingRegressionExercises || regressionExercisesRepo.contains(exercise.exercise.id)
                    if (hasAlternatives && usingRegressionExercises) {
                        break@loop
                    }
                }
            }
            if (hasAlternatives) {
                tracker.trackFeatureInteraction("using regression exercise", if (usingRegressionExercises) "true" else "false")
            }
        }
    }

    fun trackWorkoutCreatorEditedFeatureInteraction(isEdited: Boolean) {
        GlobalScope.launch(context = ioDispatcher) {
            tracker.trackFeatureInteraction("IsEditedWorkout", isEdited.toString())
        }
    }
}

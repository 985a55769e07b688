/*
 * Defines the messages that describe workout progress. Signals without a payload are objects, and
 * the other messages are classes that carry the workout, exercise and timing data for each step.
 * Because Action is abstract rather than sealed, any `when` over it needs an else branch.
 */
package com.dradatro.android.results.features.workout.duringworkout

import com.dradatro.android.results.features.workout.cancellation.WorkoutCancellationReason
import com.dradatro.android.results.features.workout.data.ExerciseDataSet
import com.dradatro.android.results.features.workout.data.WorkoutData
import com.dradatro.android.results.features.workout.data.WorkoutInput

abstract class Action {

    object NextAutoCompleteExercise : Action()

    object WorkoutPaused : Action()

    /**
     * Carries both elapsed and remaining workout seconds, so receivers need not work one out from
     * the other.
     */
    class WorkoutTimeDidUpdate(val elapsedSeconds: Int, val remainingSeconds: Int, val workoutData: WorkoutData) : Action()

    class WorkoutStarted(val workoutData: WorkoutData, val workoutType: WorkoutType) : Action()

    /**
     * Carries a roundNumber, while the exercise messages below carry a roundIndex, so check which
     * one a receiver expects before passing values between them.
     */
    class RoundStarted(val roundNumber: Int) : Action()

    class LastRoundStarted(val roundNumber: Int) : Action()

    /**
     * Declared open so it can be subclassed, unlike the other message classes here.
     */
    open class ExerciseStarted(val roundIndex: Int, val exerciseIndex: Int, val setIndex: Int, val exerciseDataSet: ExerciseDataSet) : Action()

    class ExerciseFinished(val workoutData: WorkoutData, val exerciseDataSet: ExerciseDataSet, val roundIndex: Int, val exerciseIndex: Int, val setIndex: Int) : Action()

    class Completed(val workoutInput: WorkoutInput, val saveResult: Boolean) : Action()

    /**
     * exerciseDataSet and cancellationReason may be null, and elapsed time is a Long here, while
     * the other messages use Int seconds.
     */
    class Aborted(val workout: WorkoutData, val workoutType: WorkoutType, val exerciseDataSet: ExerciseDataSet?, val exerciseIndex: Int, val setIndex: Int, val secondsElapsed: Long, val cancellationReason: WorkoutCancellationReason?) : Action()

    class WorkoutFinished(val workoutData: WorkoutData, val workoutType: WorkoutType, val elapsedSeconds: Int, val totalSeconds: Int, val wasSaved: Boolean) : Action()

    class PreviousExerciseStarted(val roundIndex: Int, val exerciseIndex: Int, val setIndex: Int, val exerciseDataSet: ExerciseDataSet) : Action()

    class ExerciseTimeDidUpdate(val elapsedSeconds: Int, val remainingSeconds: Int, val exerciseDataSet: ExerciseDataSet) : Action()

    class WorkoutsLoaded(val workouts: List<WorkoutInput>) : Action()

    class WorkoutResumed(val elapsedSeconds: Int) : Action()

    class WorkoutLoaded(val workoutInput: WorkoutInput, val exerciseCount: Int, val resumed: Boolean) : Action()

}

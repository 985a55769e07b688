/*
 * Answers whether another exercise follows, which lets WorkoutStateMachine choose between
 * advancing and completing.
 */
package com.dradatro.android.results.features.workout.duringworkout

interface WorkoutStateMachineDelegate {
    fun hasNextExercise(): Boolean
}

/*
 * Callbacks for duration changes; the picker listener calls only the exercise and pause/recovery
 * methods, passing integer values.
 */
package com.dradatro.android.results.features.editworkout.duration

internal interface WorkoutDurationsChangedListener {
    fun onExerciseDurationChanged(duration: Int)
    fun onPauseRecoveryDurationChanged(duration: Int)
    fun onWorkoutDurationChanged(duration: Int)
}

/*
 * Callbacks through which WorkoutController toggles swipe and next controls and reports
 * auto-completion.
 */
package com.dradatro.android.results.features.workout.duringworkout

interface WorkoutControllerDelegate {
    fun setSwipeEnabled(enabled: Boolean)
    fun setNextEnabled(enabled: Boolean)
    fun onAutoCompleteExercise()
}

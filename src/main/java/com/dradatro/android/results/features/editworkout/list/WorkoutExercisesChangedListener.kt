/*
 * Callbacks through which the exercise list reports moves, edits, removals, add requests and a
 * chosen recovery duration in seconds.
 */
package com.dradatro.android.results.features.editworkout.list

interface WorkoutExercisesChangedListener {
    fun onExerciseMoved(fromPosition: Int, toPosition: Int)
    fun onExerciseEdited(exerciseItemUuid: String)
    fun onExerciseRemoved(exerciseItemUuid: String)
    fun onAddExerciseClicked()
    fun onRecoveryDurationChanged(seconds: Int)
}

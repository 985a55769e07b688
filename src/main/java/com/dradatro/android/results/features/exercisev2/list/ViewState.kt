/*
 * Exercise list screen states: a filled list carrying the current exercise, the checked exercises,
 * whether selection is active and the selected count, or a plain empty state.
 */
package com.dradatro.android.results.features.exercisev2.list

import com.dradatro.android.results.features.exercisev2.Exercise

sealed class ViewState {
    class ExerciseListState(
        val exercises: List<Exercise>,
        val currentExercise : Exercise?,
        val checkedExercises: List<Exercise>,
        val selectionActive : Boolean,
        val selectedCount : Int,
    ) : ViewState()

    object EmptyListState : ViewState()
}

/*
 * One-off view commands: show the filter with its current state and equipment list, open one
 * exercise, or end multi-selection with the chosen ids.
 */
package com.dradatro.android.results.features.exercisev2.list

import com.dradatro.android.network.workouts.domain.Equipment
import com.dradatro.android.results.features.exercisev2.Exercise

sealed class ViewAction {
    class ShowFilter(val filter: ExerciseFilter, val equipment: List<Equipment>) : ViewAction()
    class OpenExercise(val exercise: Exercise) : ViewAction()
    class FinishMultiSelection(val selectedIds: List<String>) : ViewAction()
}

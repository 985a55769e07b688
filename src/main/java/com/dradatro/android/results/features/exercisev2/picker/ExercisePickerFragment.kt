/*
 * Adapts the exercise list for picking, showing it single-pane with a close icon and a
 * select-exercise title. In single-selection mode a tap ends the activity at once with that one
 * ID. In multi-selection mode taps go to the list's own handling, and results reach the caller
 * through finishWithSelection.
 */
package com.dradatro.android.results.features.exercisev2.picker

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.dradatro.android.results.features.exercisev2.Exercise
import com.dradatro.android.results.features.exercisev2.list.ExerciseListFragment
import com.dradatro.android.results.lite.R

class ExercisePickerFragment : ExerciseListFragment() {
    override val isTwoPaneMode: Boolean = false

    override fun setupToolbar(toolbar: Toolbar) {
        super.setupToolbar(toolbar)
        toolbar.findViewById<TextView>(R.id.centeredTitle).text = getString(R.string.edit_workout_creator_header_select_exercise)
        toolbar.setNavigationIcon(R.drawable.cross_32)
    }

    override fun onExerciseClicked(exercise: Exercise) {
        if (multiSelectionEnabled) {
            super.onExerciseClicked(exercise)
        } else {
            // A one-element list keeps the result format the same as a multi-selection.
            finishWithSelection(listOf(exercise.exerciseId))
        }
    }

    override fun finishWithSelection(checkedExerciseIds: List<String>) {
        val resultIntent = Intent().apply {
            // The key must match the one ExercisePickerContract.parseResult reads.
            putExtra("pickedExerciseIds", checkedExerciseIds.toTypedArray())
        }
        // The result is set before finish so that it is delivered to the launching contract.
        requireActivity().setResult(Activity.RESULT_OK, resultIntent)
        requireActivity().finish()
    }

    companion object {
        const val initialPosition = 0
    }
}

/*
 * Handles a click by its action code: 0 calls the view model's add-exercises handler, and any
 * other value presses back on the attached activity.
 */
package com.dradatro.android.results.features.exercisev2.list

import android.view.View

internal class ExerciseListClickListener(
    private val action: Int,
    private val fragment: ExerciseListFragment,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when(action) {
            0 -> with(fragment) { viewModel.onAddExercisesClicked() }
            else -> with(fragment) { activity?.onBackPressed() }
        }
    }
}

/*
 * Routes clicks from the cancellation-barriers screen to its view model, with one listener
 * instance per button selected by the action code. Discarding first asks for confirmation in a
 * dialog. The other actions call the view model directly, and quitting passes the typed comment
 * without asking.
 */
package com.dradatro.android.results.features.workout.cancellation

import android.view.View
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.dialog.RtDialog

class WorkoutCancellationBarriersClickListener(
    private val fragment: WorkoutCancellationBarriersFragment,
    // Selects the button handled: 0 close, 1 discard, 2 save incomplete, else quit
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                fragment.viewModel.onClosePressed()
            }
            // Discard does not quit at once. Only the dialog's positive button quits, sending the
            // fragment's otherTextField text as the comment.
            1 -> {
                val context = fragment.requireContext()
                val dialog = RtDialog(context)
                dialog.content(
                    R.string.workout_cancellation_barrier_discard_confirm_dialog_title,
                    R.string.workout_cancellation_barrier_discard_confirm_dialog_description
                )
                dialog.positiveButton(R.string.workout_cancellation_barrier_discard_confirm_dialog_discard) {
                    fragment.viewModel.onQuitWorkout(fragment.otherTextField.text)
                }
                dialog.negativeButton(R.string.workout_cancellation_barrier_discard_confirm_dialog_no) {
                    // Declining clears the fragment's reference so it no longer holds a dialog.
                    fragment.discardConfirmationDialog = null
                }
                dialog.setCancelable(false)
                dialog.show()
                // The shown dialog is stored on the fragment, so the fragment can reach it while
                // it is open.
                fragment.discardConfirmationDialog = dialog
            }
            2 -> {
                fragment.viewModel.onSaveIncompleteWorkout()
            }
            else -> {
                // Any action code other than 0, 1 or 2 quits immediately with the current comment
                // and shows no confirmation.
                fragment.viewModel.onQuitWorkout(fragment.otherTextField.text)
            }
        }
    }
}

/*
 * Sends clicks on the bottom sheet's buttons to its fragment and view model, picked by an integer
 * action code. 0 dismisses, 1 opts in, 2 asks for confirmation before opting out, and any other
 * code also dismisses.
 */
package com.dradatro.android.hdc.view

import android.view.View
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.dialog.RtDialog

class HDCBottomSheetClickListener(
    private val fragment: HDCBottomSheetFragment,
    // Selects which button of the bottom sheet this listener handles.
    private val action: Int
) : View.OnClickListener {

    override fun onClick(
        v: View
    ) {
        when (action) {
            0 -> fragment.dismiss()
            1 -> fragment.viewModel.optIn(
                fragment.requireContext()
            )
            // Opting out runs only from the dialog's negative (delete) button, while the positive
            // button is the cancel choice and adds no action.
            2 -> {
                val dialog = RtDialog(fragment.requireContext())
                dialog.showAlert(
                    R.string.hdc_are_you_sure_dialog_title,
                    R.string.hdc_are_you_sure_dialog_body
                )
                dialog.setPositiveButton(R.string.hdc_are_you_sure_dialog_cancel_cta, null)
                dialog.setNegativeButton(
                    R.string.hdc_are_you_sure_dialog_delete_cta,
                    null,
                    { fragment.viewModel.optOut(fragment.requireContext()) }
                )
                dialog.setCancelable(true)
                // The dialog is handed to the fragment only once it is actually displayed.
                dialog.setOnShowListener { fragment.onDialogCreated(dialog) }
                dialog.show()
            }
            else -> fragment.dismiss()
        }
    }
}

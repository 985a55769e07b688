/*
 * Click handler for ManageAccountActivity's bottom-sheet buttons, where the action value picks the
 * behaviour and each branch then dismisses the sheet.
 */
package com.dradatro.android.accountdeletion

import android.view.View
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.bottomsheet.RtBottomSheet

internal class ManageAccountClickListener(
    private val activity: ManageAccountActivity,
    private val sheet: RtBottomSheet,
    private val action: Int,
) : View.OnClickListener {
    // action selects the handled button: 0, 1 or any other value for the final delete confirmation
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                // Action 0 confirms deletion through the activity, while the else branch calls the
                // view model directly, and both pass true.
                activity.onDeleteConfirmed(true)
                sheet.dismiss()
            }

            1 -> {
                // Action 1 returns the pager to its first page and restores the deletion screen
                // title.
                activity.binding.pager.currentItem = 0
                activity.setTitle(activity.getString(R.string.account_deletion_screen_title))
                sheet.dismiss()
            }

            else -> {
                activity.viewModel.onDeleteConfirmed(true)
                sheet.dismiss()
            }
        }
    }
}

package com.dradatro.android.leaderboard.view.filters

import android.view.View

class CreateAndShowDialogClickListener(
    val creator: FilterMenuCreator,
    val onConfirm: () -> Unit
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // No filter is compared against the others. Each is checked only against its stored
        // selection.
        var dirty = false

        // a filter counts as changed when it has no stored selection or a different one
        creator.config.filters.forEach {
            if (creator.selections[it] == null || it.selectedIndex != creator.selections[it]) {
                dirty = true
                // This ends only the current iteration, but dirty never goes back to false.
                return@forEach
            }
        }

        if (dirty) {
            onConfirm()
        }

        // This dismisses rather than cancels, so the cancel listener does not reset the filters.
        creator.dialog.dismiss()
    }
}

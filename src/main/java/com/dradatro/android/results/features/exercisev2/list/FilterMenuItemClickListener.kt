/*
 * Handles toolbar menu clicks but acts only on the filter item, asking the view model to show the
 * filter with the fragment's context.
 */
package com.dradatro.android.results.features.exercisev2.list

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.dradatro.android.results.lite.R

internal class FilterMenuItemClickListener(
    private val fragment: ExerciseListFragment,
) : Toolbar.OnMenuItemClickListener {
    /**
     * Returning true marks the click as handled, and false leaves every other item unhandled here.
     */
    override fun onMenuItemClick(item: MenuItem) = when {
        item.itemId == R.id.menu_item_action_filter -> {
            with(fragment) { viewModel.onShowFilterClicked(requireContext()) }
            true
        }

        else -> false
    }
}

/*
 * Routes a click to the fragment's view model: PERFORM_UPDATE saves the changes, and any other
 * type value acts as back navigation.
 */
package com.dradatro.android.results.features.editworkout

import android.view.View

internal class EditWorkoutClickListener(
    private val fragment: EditWorkoutFragment,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            PERFORM_UPDATE -> fragment.viewModel.onSaveChanges()
            else -> fragment.viewModel.onBackPressed()
        }
    }

    companion object {
        /**
         * Only this value triggers saving; any other value, for example 1, reaches onBackPressed.
         */
        const val PERFORM_UPDATE = 0
    }
}

/*
 * Sends a click on the show-more view to the featured view model's onShowMoreClicked, the same
 * call the see-all card makes in DialogRetryListener.
 */
package com.dradatro.android.results.features.main.workoutstab.featured

import android.view.View

internal class FeaturedWorkoutsShowMoreClickListener(private val workoutTabItem: WorkoutTabFeaturedWorkoutsItem) : View.OnClickListener {
    override fun onClick(view: View) {
        with(workoutTabItem) {
            // The tab item's viewModel must be a FeaturedWorkoutsViewModel, or this cast throws.
            val viewModel = viewModel as FeaturedWorkoutsViewModel
            viewModel.onShowMoreClicked()
        }
    }
}

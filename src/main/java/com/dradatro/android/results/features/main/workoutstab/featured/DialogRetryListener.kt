/*
 * Sends clicks on items in the featured-workouts list to the featured view model. A workout card
 * is passed to onItemClick, and the see-all card calls onShowMoreClicked.
 */
package com.dradatro.android.results.features.main.workoutstab.featured

import android.view.View
import com.dradatro.android.results.features.main.workoutstab.base.SlidingCardsSeeAllCardItem
import com.xwray.groupie.Item
import com.xwray.groupie.OnItemClickListener

internal class DialogRetryListener(
    private val workoutTabItem: WorkoutTabFeaturedWorkoutsItem
) : OnItemClickListener {
    override fun onItemClick(item: Item<*>, view: View) {
        with(workoutTabItem) {
            // Clicks on any other item type are ignored.
            when (item) {
                is FeaturedWorkoutsDataCardItem -> {
                    // The tab item's viewModel must be a FeaturedWorkoutsViewModel, or this cast
                    // throws.
                    val viewModel = viewModel as FeaturedWorkoutsViewModel
                    viewModel.onItemClick(item)
                }
                is SlidingCardsSeeAllCardItem -> {
                    val viewModel = viewModel as FeaturedWorkoutsViewModel
                    viewModel.onShowMoreClicked()
                }
            }
        }
    }
}

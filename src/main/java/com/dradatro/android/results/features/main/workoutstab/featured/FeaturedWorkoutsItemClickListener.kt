package com.dradatro.android.results.features.main.workoutstab.featured

import android.view.View
import com.dradatro.android.results.features.main.workoutstab.base.SlidingCardsSeeAllCardItem
import com.xwray.groupie.Item
import com.xwray.groupie.OnItemClickListener

internal class FeaturedWorkoutsItemClickListener(private val workoutTabItem: WorkoutTabFeaturedWorkoutsItem) : OnItemClickListener {
    /**
     * A workout card opens its workout (the paywall when it is locked); the see-all card opens the
     * list, as the compact view's CTA does.
     */
    override fun onItemClick(item: Item<*>, view: View) {
        val viewModel = workoutTabItem.viewModel
        when (item) {
            is FeaturedWorkoutsDataCardItem -> viewModel.onItemClick(item)
            is SlidingCardsSeeAllCardItem -> viewModel.onShowMoreClicked()
        }
    }
}

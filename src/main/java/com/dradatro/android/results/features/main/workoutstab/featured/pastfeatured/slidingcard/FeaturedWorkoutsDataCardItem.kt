/*
 * Renders one featured workout as a list card and shows or hides its coming-soon tag from the
 * premium state. bind fills the text and image from itemData, then launches a coroutine in scope
 * that follows FeaturedWorkoutDataCardViewModel.state.
 */
package com.dradatro.android.results.features.main.workoutstab.featured.pastfeatured.slidingcard

import android.view.View
import com.dradatro.android.results.features.main.workoutstab.base.ViewModelBindingItem
import com.dradatro.android.results.features.main.workoutstab.featured.pastfeatured.FeaturedWorkoutsItemData
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.ListItemCardFeaturedWorkoutBinding
import com.dradatro.android.ui.loadingimageview.LoadingImageView
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

internal class FeaturedWorkoutsDataCardItem(
    internal val itemData: FeaturedWorkoutsItemData,
) : ViewModelBindingItem<FeaturedWorkoutDataCardViewModel, ListItemCardFeaturedWorkoutBinding>(
    FeaturedWorkoutDataCardViewModel::class.java
) {

    companion object {
        const val defaultPosition = 0
    }

    override fun getLayoutId(): Int = R.layout.list_item_card_featured_workout

    override fun createViewModel(): FeaturedWorkoutDataCardViewModel =
        FeaturedWorkoutDataCardViewModel()

    override fun createViewBinding(view: View): ListItemCardFeaturedWorkoutBinding =
        ListItemCardFeaturedWorkoutBinding.bind(view)

    override fun bind(
        viewBinding: ListItemCardFeaturedWorkoutBinding,
        position: Int,
    ) {
        super.bind(viewBinding, position)
        viewBinding.apply {
            title.text = itemData.name
            textDescription.text = itemData.description
            // The image view is looked up by id on root rather than through a binding field; the
            // placeholder doubles as the error image, so a failed load looks the same as one in
            // progress.
            root.findViewById<LoadingImageView>(R.id.workoutImage).load(
                itemData.image.imageBuilder(root.context).apply {
                    placeholderResId = R.drawable.rectangle_img_placeholder
                    errorResId = R.drawable.rectangle_img_placeholder
                }
            )
        }

        // Each bind launches a new collector in scope; StateFlow delivers its current value first,
        // so the tag is set as soon as collection starts.
        scope.launch {
            viewModel().state.collect {
                when (it) {
                    FeaturedWorkoutDataCardViewModel.ViewState.Premium -> {
                        viewBinding.tagComingSoon.visibility = View.GONE
                    }
                    // Non-premium users see the tag on every card except active ones; the use case
                    // marks the first workout active, so with three cards the first has no tag and
                    // the other two show it.
                    FeaturedWorkoutDataCardViewModel.ViewState.NonPremium -> {
                        viewBinding.tagComingSoon.visibility =
                            if (itemData.isActive) View.GONE else View.VISIBLE
                    }
                }
            }
        }
    }
}

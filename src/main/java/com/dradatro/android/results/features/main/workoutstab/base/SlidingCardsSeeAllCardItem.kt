/*
 * List item for a see-all card that shows an icon given by the caller and the fixed see-all label
 * on its button. Its binding is built by hand from a ConstraintLayout root.
 */
package com.dradatro.android.results.features.main.workoutstab.base

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.ListItemSlidingCardsSeeAllBinding
import com.dradatro.android.ui.components.button.RtButton
import com.dradatro.android.ui.components.imageview.RtImageView
import com.xwray.groupie.viewbinding.BindableItem

/**
 * The item id is fixed at 0, so every instance of this item has the same id.
 */
class SlidingCardsSeeAllCardItem(private val iconRes: Int) : BindableItem<ListItemSlidingCardsSeeAllBinding>(0L) {

    private val textRes = com.dradatro.android.results.lite.R.string.workout_tab_card_see_all
    override fun getLayout(): Int {
        return com.dradatro.android.results.lite.R.layout.list_item_sliding_cards_see_all
    }

    override fun bind(viewBinding: ListItemSlidingCardsSeeAllBinding, position: Int) {
        viewBinding.workoutImage.setImageResource(iconRes)
        viewBinding.showAllCta.setText(textRes)
    }

    override fun initializeViewBinding(view: View): ListItemSlidingCardsSeeAllBinding {
        val layout = view as ConstraintLayout
        // missingId follows the lookup, so the exception names the button when it is absent, or
        // names the image when the button was found but the image was not.
        var missingId = R.id.showAllCta
        val button = ViewBindings.findChildViewById<RtButton>(view, R.id.showAllCta)
        if (button != null) {
            missingId = R.id.workoutImage
            val image = ViewBindings.findChildViewById<RtImageView>(view, R.id.workoutImage)
            if (image != null) {
                return ListItemSlidingCardsSeeAllBinding(layout, button, image)
            }
        }
        val missingViewId = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $missingViewId")
    }

}

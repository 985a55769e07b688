/*
 * Shows one featured workout as a card in a Groupie list, with a premium indicator that appears
 * only for locked cards. initializeViewBinding builds the binding by looking up each child in turn
 * and throws naming the first one missing. bind then fills in title, subtitle, image and
 * indicator. isSameAs needs both the workout id and the lock state to match, so locking or
 * unlocking a workout yields a different item, not an update of the same one.
 */
package com.dradatro.android.results.features.main.workoutstab.featured

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dradatro.android.results.domain.workout.BaseWorkout
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.ListItemCardFeaturedWorkoutBinding
import com.dradatro.android.ui.components.imageview.RtImageView
import com.dradatro.android.ui.loadingimageview.LoadingImageView
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem

/**
 * Data-class equality compares both the workout and the lock flag.
 */
data class FeaturedWorkoutsDataCardItem(
    val featuredWorkoutsItemData: BaseWorkout,
    val isLocked: Boolean
) : BindableItem<ViewBinding>() {

    override fun getLayout() = R.layout.list_item_card_featured_workout

    override fun isSameAs(other: Item<*>?): Boolean {
        val item = other as? FeaturedWorkoutsDataCardItem
        // Both casts give null for other item types. For the same workout id, a card that was
        // locked and is now unlocked still fails this check.
        return item?.featuredWorkoutsItemData?.id == featuredWorkoutsItemData.id &&
            (other as? FeaturedWorkoutsDataCardItem)?.isLocked == isLocked
    }

    override fun bind(viewBinding: ViewBinding, position: Int) {
        // The binding must come from initializeViewBinding below, or this cast throws.
        with(viewBinding as ListItemCardFeaturedWorkoutBinding) {
            title.text = featuredWorkoutsItemData.name
            subtitle.text = featuredWorkoutsItemData.shortDescription
            val imageData = featuredWorkoutsItemData.image
            // The image is only loaded when data exists; the placeholder shows while loading and
            // on error.
            imageData?.let {
                val context = root.context
                val imageBuilder = it.createImageBuilder(context).apply {
                    errorResId = R.drawable.rectangle_img_placeholder
                    placeholderResId = R.drawable.rectangle_img_placeholder
                }
                workoutImage.loadImage(imageBuilder)
            }
            // isVisible set to false hides the indicator as GONE, so unlocked cards take no space
            // for it.
            premiumIndicator.isVisible = isLocked
        }
    }

    override fun initializeViewBinding(view: View): ViewBinding {
        // This cast runs before any lookup, so a root of the wrong type fails here and not with
        // the missing-view message.
        val rootLayout = view as ConstraintLayout
        // Tracks the id of the view currently looked up, for the error message
        var id = R.id.premiumIndicator
        // The lookups go premiumIndicator, subtitle, title, workoutImage, each nested in the
        // previous one.
        val premiumIndicator = ViewBindings.findChildViewById<View>(view, R.id.premiumIndicator) as RtImageView?
        if (premiumIndicator != null) {
            id = R.id.subtitle
            val subtitle = ViewBindings.findChildViewById<View>(view, R.id.subtitle) as TextView?
            if (subtitle != null) {
                id = com.bumptech.glide.R.id.title
                val title = ViewBindings.findChildViewById<View>(view, com.bumptech.glide.R.id.title) as TextView?
                if (title != null) {
                    id = R.id.workoutImage
                    val workoutImage = ViewBindings.findChildViewById<View>(view, R.id.workoutImage) as LoadingImageView?
                    if (workoutImage != null) {
                        return ListItemCardFeaturedWorkoutBinding(
                            rootLayout,
                            premiumIndicator,
                            subtitle,
                            title,
                            workoutImage
                        )
                    }
                }
            }
        }
        // id holds the lookup that came back null, so the message names the first missing child.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}

/*
 * A custom ConstraintLayout that inflates the user statistics comparison layout into itself, then
 * binds its child views by hand. The init block looks up each required child in turn. It keeps the
 * children the binding class takes and only checks that the rest exist. If any child is missing it
 * throws, so a constructed view always has a complete binding. Through binding the view exposes
 * both avatars, bars, names, values and the two content groups. The companion's loadAvatar is a
 * helper that needs no instance and loads an image URL into one avatar ImageView.
 */
package com.dradatro.android.userprofile.features.socialprofile.items.statistics.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import com.dradatro.android.imageloader.ImageBuilder
import com.dradatro.android.imageloader.RtImageLoader
import com.dradatro.android.imageloader.cache.DiskCacheStrategyAutomatic
import com.dradatro.android.imageloader.transformation.CenterCrop
import com.dradatro.android.imageloader.transformation.CircleCrop
import com.dradatro.android.imageloader.transition.FadeInTransition
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.progressbar.RtProgressBar
import com.dradatro.android.ui.placeholder.IconPlaceholderView
import com.dradatro.android.ui.placeholder.TextPlaceholderView
import com.dradatro.android.userprofile.databinding.ViewUserStatisticsComparisonBinding

class ComparisonStatisticsView(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int
) : ConstraintLayout(context, attrs, defStyle) {
    /**
     * Assigned exactly once in init; a missing child makes the constructor throw, so a built view
     * never holds a null binding.
     */
    val binding: ViewUserStatisticsComparisonBinding

    /**
     * This is the form Android's layout inflater calls for XML; it passes 0 as the default style.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    init {
        LayoutInflater.from(context).run {
            // Inflating with this view as root attaches the layout's children directly to it,
            // which is why the lookups below search this and the binding's root is this.
            inflate(R.layout.view_user_statistics_comparison, this@ComparisonStatisticsView)
        }
        // Every view of the layout must be present; the id looked up last is reported when one is missing
        var missingId = R.id.avatarComparisonOther
        // The labelled run lets any failed lookup end the block with null via return@bind, and the
        // elvis after the block turns that null into the exception.
        binding = run bind@{
            val comparisonAvatarOther =
                ViewBindings.findChildViewById<ImageView>(this, missingId) ?: return@bind null
            missingId = R.id.avatarComparisonOtherPlaceholder
            // The placeholder views are only checked for presence and are not stored, because the
            // binding constructor does not take them.
            ViewBindings.findChildViewById<IconPlaceholderView>(this, missingId) ?: return@bind null
            missingId = R.id.avatarComparisonOwn
            val comparisonAvatarOwn =
                ViewBindings.findChildViewById<ImageView>(this, missingId) ?: return@bind null
            missingId = R.id.avatarComparisonOwnPlaceHolder
            ViewBindings.findChildViewById<IconPlaceholderView>(this, missingId) ?: return@bind null
            missingId = R.id.comparisonBarOther
            val comparisonBarOther =
                ViewBindings.findChildViewById<RtProgressBar>(this, missingId) ?: return@bind null
            missingId = R.id.comparisonBarOtherPlaceHolder
            ViewBindings.findChildViewById<TextPlaceholderView>(this, missingId) ?: return@bind null
            missingId = R.id.comparisonBarOwn
            val comparisonBarOwn =
                ViewBindings.findChildViewById<RtProgressBar>(this, missingId) ?: return@bind null
            missingId = R.id.comparisonBarOwnPlaceHolder
            ViewBindings.findChildViewById<TextPlaceholderView>(this, missingId) ?: return@bind null
            missingId = R.id.comparisonOtherName
            val comparisonOtherName =
                ViewBindings.findChildViewById<TextView>(this, missingId) ?: return@bind null
            missingId = R.id.comparisonOtherNamePlaceholder
            ViewBindings.findChildViewById<TextPlaceholderView>(this, missingId) ?: return@bind null
            missingId = R.id.comparisonOtherValue
            val comparisonOtherValue =
                ViewBindings.findChildViewById<TextView>(this, missingId) ?: return@bind null
            missingId = R.id.comparisonOtherValuePlaceholder
            ViewBindings.findChildViewById<TextPlaceholderView>(this, missingId) ?: return@bind null
            missingId = R.id.comparisonOwnName
            val comparisonOwnName =
                ViewBindings.findChildViewById<TextView>(this, missingId) ?: return@bind null
            missingId = R.id.comparisonOwnNamePlaceHolder
            ViewBindings.findChildViewById<TextPlaceholderView>(this, missingId) ?: return@bind null
            missingId = R.id.comparisonOwnValue
            val comparisonOwnValue =
                ViewBindings.findChildViewById<TextView>(this, missingId) ?: return@bind null
            missingId = R.id.comparisonOwnValuePlaceHolder
            ViewBindings.findChildViewById<TextPlaceholderView>(this, missingId) ?: return@bind null
            missingId = R.id.contentGroupComparison
            val contentGroupComparison =
                ViewBindings.findChildViewById<Group>(this, missingId) ?: return@bind null
            missingId = R.id.contentGroupComparisonPlaceholder
            val contentGroupComparisonPlaceholder =
                ViewBindings.findChildViewById<Group>(this, missingId) ?: return@bind null
            missingId = R.id.divider
            // The divider and the three guidelines are likewise required but are not passed to the
            // binding.
            ViewBindings.findChildViewById<View>(this, missingId) ?: return@bind null
            missingId = R.id.guideline
            ViewBindings.findChildViewById<Guideline>(this, missingId) ?: return@bind null
            missingId = R.id.guidelineLeft
            ViewBindings.findChildViewById<Guideline>(this, missingId) ?: return@bind null
            missingId = R.id.guidelineRight
            ViewBindings.findChildViewById<Guideline>(this, missingId) ?: return@bind null
            // Arguments are positional, so their order must follow the binding constructor's
            // parameter order, with this as the root view.
            ViewUserStatisticsComparisonBinding(
                this,
                comparisonAvatarOther,
                comparisonAvatarOwn,
                comparisonBarOther,
                comparisonBarOwn,
                comparisonOtherName,
                comparisonOtherValue,
                comparisonOwnValue,
                comparisonOwnName,
                contentGroupComparison,
                contentGroupComparisonPlaceholder
            )
        } ?: throw NullPointerException(
            "Missing required view with ID: ".plus(resources.getResourceName(missingId))
        )
    }

    /**
     * loadAvatar uses no instance state, so it lives in the companion and takes the target
     * ImageView directly.
     */
    companion object {
        fun loadAvatar(imageView: ImageView, newUrl: String) {
            // The request is built from the image view's own context and configured inside apply
            // before it is handed to the loader.
            ImageBuilder.create(imageView.context).apply {
                url = newUrl
                // Set as the request's error resource, a neutral white profile outline drawable.
                errorResId = R.drawable.ic_profile_neutral_white_outline
                cacheStrategies.add(DiskCacheStrategyAutomatic())
                transition = FadeInTransition()
                transformations.run {
                    // Center crop is added before circle crop, and the list keeps that order.
                    add(CenterCrop())
                    add(CircleCrop())
                }
            }.let {
                // loadImageChecked receives the fully configured builder, so every setting above
                // must be applied before this call.
                RtImageLoader.loadImageChecked(it).into(imageView)
            }
        }
    }
}

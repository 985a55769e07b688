/*
 * Builds a panel comparing two users' progress, inflating a layout into this ConstraintLayout and
 * wiring its children into a hand-built view binding. The constructor inflates and attaches the
 * layout and resolves each required child by ID. It throws a NullPointerException naming the first
 * child that is missing, then stores the finished binding. A static helper loads an avatar URL
 * into an ImageView as a cached circular image with a placeholder. That helper touches no state of
 * this class and works on any ImageView.
 */
package com.dradatro.android.challenges.features.detail.view.features

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import com.dradatro.android.challenges.databinding.ViewChallengeComparisonUsersProgressBinding
import com.dradatro.android.imageloader.ImageBuilder
import com.dradatro.android.imageloader.RtImageLoader
import com.dradatro.android.imageloader.cache.DiskCacheStrategyAutomatic
import com.dradatro.android.imageloader.transformation.CenterCrop
import com.dradatro.android.imageloader.transformation.CircleCrop
import com.dradatro.android.imageloader.transition.FadeInTransition
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.imageview.RtImageView
import com.dradatro.android.ui.placeholder.IconPlaceholderView

class ChallengeComparisonUsersProgressView : ConstraintLayout {

    val comparisonUsersProgressBinding: ViewChallengeComparisonUsersProgressBinding

    /**
     * Uses a default style attribute of 0. With no context-only constructor, callers must supply
     * an AttributeSet, as inflation from XML does.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val inflater = LayoutInflater.from(context)
        // attachToRoot false keeps the returned view as the inflated root, with layout params
        // built for this parent, and addView then attaches it.
        val view = inflater.inflate(R.layout.view_challenge_comparison_users_progress, this, false)
        addView(view)

        // Lookups run in this order, so when several IDs are missing the exception names the first
        // one reached.
        val imageBadge = ViewBindings.findChildViewById<RtImageView>(view, R.id.comparisonImageBadge)
            ?: throw missingViewException(view, R.id.comparisonImageBadge)
        val imageBadgePlaceholder = ViewBindings.findChildViewById<IconPlaceholderView>(view, R.id.comparisonImageBadgeImagePlaceHolder)
            ?: throw missingViewException(view, R.id.comparisonImageBadgeImagePlaceHolder)
        // Throws ClassCastException if the layout root is not a ConstraintLayout.
        val root = view as ConstraintLayout
        val firstAvatar = ViewBindings.findChildViewById<ImageView>(view, R.id.firstAvatar)
            ?: throw missingViewException(view, R.id.firstAvatar)
        val firstUserName = ViewBindings.findChildViewById<TextView>(view, R.id.firstUserName)
            ?: throw missingViewException(view, R.id.firstUserName)
        val firstUserNameMetric = ViewBindings.findChildViewById<TextView>(view, R.id.firstUserNameMetric)
            ?: throw missingViewException(view, R.id.firstUserNameMetric)
        val firstUserPosition = ViewBindings.findChildViewById<TextView>(view, R.id.firstUserPosition)
            ?: throw missingViewException(view, R.id.firstUserPosition)
        val firstUserProgress = ViewBindings.findChildViewById<TextView>(view, R.id.firstUserProgress)
            ?: throw missingViewException(view, R.id.firstUserProgress)
        // The guideline is only checked for presence and is not stored.
        ViewBindings.findChildViewById<Guideline>(view, R.id.guideline)
            ?: throw missingViewException(view, R.id.guideline)
        val secondAvatar = ViewBindings.findChildViewById<ImageView>(view, R.id.secondAvatar)
            ?: throw missingViewException(view, R.id.secondAvatar)
        val secondUserName = ViewBindings.findChildViewById<TextView>(view, R.id.secondUserName)
            ?: throw missingViewException(view, R.id.secondUserName)
        val secondUserNameMetric = ViewBindings.findChildViewById<TextView>(view, R.id.secondUserNameMetric)
            ?: throw missingViewException(view, R.id.secondUserNameMetric)
        val secondUserPosition = ViewBindings.findChildViewById<TextView>(view, R.id.secondUserPosition)
            ?: throw missingViewException(view, R.id.secondUserPosition)
        val secondUserProgress = ViewBindings.findChildViewById<TextView>(view, R.id.secondUserProgress)
            ?: throw missingViewException(view, R.id.secondUserProgress)

        // Positional arguments: root goes first and again fourth, followed by the five first-user
        // views and then the five second-user views. Swapping two views of the same type would
        // still compile but bind them the wrong way round.
        this.comparisonUsersProgressBinding = ViewChallengeComparisonUsersProgressBinding(
            root,
            imageBadge,
            imageBadgePlaceholder,
            root,
            firstAvatar,
            firstUserName,
            firstUserNameMetric,
            firstUserPosition,
            firstUserProgress,
            secondAvatar,
            secondUserName,
            secondUserNameMetric,
            secondUserPosition,
            secondUserProgress
        )
    }

    private fun missingViewException(view: View, id: Int): NullPointerException {
        return NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }


    companion object {

        /**
         * JvmStatic also exposes loadAvatar as a static method on the class itself, so Java
         * callers need not go through Companion.
         */
        @JvmStatic
        fun loadAvatar(imageView: ImageView, url: String?) {
            // A fresh builder is created for each call from the image view's context, so no
            // settings carry over from one avatar to the next.
            val builder = ImageBuilder.create(imageView.context)
            // The URL is passed on unchanged, including null; no check is made here.
            builder.url = url
            builder.cacheStrategies.add(DiskCacheStrategyAutomatic())
            builder.placeholderResId = R.drawable.ic_profile_neutral_white_outline
            builder.transition = FadeInTransition()
            // Center crop is added before circle crop, so the image is first scaled to fill the
            // view without distortion and then cut to a circle.
            builder.transformations.add(CenterCrop())
            builder.transformations.add(CircleCrop())
            // The builder is fully configured before the load starts; into binds the result to the
            // given view.
            RtImageLoader
                .loadImageChecked(builder)
                .into(imageView)
        }
    }
}

/*
 * Inflates the feed-share composer layout into this card. At construction it checks that the
 * layout has its avatar, creator and premium-icon children. The two-argument constructor passes a
 * default style attribute of 0. The found views are not stored, so the checks only make a layout
 * that lacks one of these ids fail at once, with a NullPointerException that names the id.
 */
package com.dradatro.android.socialfeed.components.feedsharecomposercard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.dradatro.android.results.lite.R

public class FeedItemFeedShareComposerCardView : ConstraintLayout {
    public constructor(
        context: Context,
        attrs: AttributeSet?,
    ) : this(context, attrs, 0)

    public constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
    ) : super(context, attrs, defStyleAttr) {
        // Inflating without attaching and then calling addView nests the layout root as a child of
        // this ConstraintLayout, one level deeper.
        val view = LayoutInflater.from(context).inflate(
            R.layout.view_social_feed_feed_share_composer_card,
            this,
            false
        )
        addView(view)
        // The inflated layout's root is expected to be a ConstraintLayout
        view as ConstraintLayout
        ViewBindings.findChildViewById<ImageView>(view, R.id.feedShareComposerHeaderAvatar)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.feedShareComposerHeaderAvatar)}")
        ViewBindings.findChildViewById<TextView>(view, R.id.feedShareComposerHeaderCreator)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.feedShareComposerHeaderCreator)}")
        ViewBindings.findChildViewById<ImageView>(view, R.id.feedShareComposerHeaderPremiumIcon)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.feedShareComposerHeaderPremiumIcon)}")
    }
}

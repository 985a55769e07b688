/*
 * Shows the placeholder layout for a shared post. The constructor inflates the layout, attaches it
 * as the only child, and then checks that each listed placeholder child exists. The check runs
 * once, at construction, so a layout missing any listed id throws at once rather than failing
 * later when the view is used.
 */
package com.dradatro.android.socialfeed.feeditems.feedshare.details

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.placeholder.IconPlaceholderView
import com.dradatro.android.ui.placeholder.TextPlaceholderView

class FeedSharePlaceHolderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
) : ConstraintLayout(context, attrs) {

    init {
        val rootView = LayoutInflater
            .from(context)
            .inflate(R.layout.view_social_feed_feed_share_placeholder, this, false)
        addView(rootView)
        checkViews(rootView)
    }

    private fun checkViews(view: View) {
        // Ids are tested in a fixed order, and only the first missing one is reported. 0 means
        // every view was found, since 0 is never a valid resource id.
        val missingView = when {
            view.findViewById<LinearLayout>(R.id.linearLayout) == null -> R.id.linearLayout
            view.findViewById<TextPlaceholderView>(R.id.postBottomFirstLine) == null -> R.id.postBottomFirstLine
            view.findViewById<TextPlaceholderView>(R.id.postBottomSecondLine) == null -> R.id.postBottomSecondLine
            view.findViewById<IconPlaceholderView>(R.id.postComments) == null -> R.id.postComments
            view.findViewById<TextPlaceholderView>(R.id.postHeaderAdditionalInfo) == null -> R.id.postHeaderAdditionalInfo
            view.findViewById<IconPlaceholderView>(R.id.postHeaderAvatar) == null -> R.id.postHeaderAvatar
            view.findViewById<TextPlaceholderView>(R.id.postHeaderCreator) == null -> R.id.postHeaderCreator
            view.findViewById<TextPlaceholderView>(R.id.postHeaderFistLine) == null -> R.id.postHeaderFistLine
            view.findViewById<TextPlaceholderView>(R.id.postHeaderSecondLine) == null -> R.id.postHeaderSecondLine
            view.findViewById<IconPlaceholderView>(R.id.postLike) == null -> R.id.postLike
            view.findViewById<TextPlaceholderView>(R.id.postNotesLine) == null -> R.id.postNotesLine
            else -> 0
        }
        if (missingView != 0) {
            // getResourceName turns the numeric id into its package:type/name form so the message
            // names the missing view.
            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(missingView)}")
        }
    }
}

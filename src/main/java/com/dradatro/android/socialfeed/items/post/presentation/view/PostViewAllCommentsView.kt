/*
 * Shows a "view all comments" link as a text view. The init block applies the primary theme
 * colour, a medium sans-serif typeface, its background drawable, full width and spacing_xs padding
 * above and below. setup installs a click listener that runs the caller's lambda, and each call
 * replaces the previous listener.
 */
package com.dradatro.android.socialfeed.items.post.presentation.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.updateLayoutParams
import com.dradatro.android.results.util.ResultsUtils
import com.dradatro.android.socialfeed.R

class PostViewAllCommentsView(context: Context, attrs: AttributeSet) : AppCompatTextView(context, attrs, 0) {
    init {
        setTextColor(ResultsUtils.getThemeColor(context, android.R.attr.colorPrimary))
        typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
        background = context.getDrawable(R.drawable.social_feed_view_all_comments_background)
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Only the top and bottom padding change here; the left and right padding stay as they
        // were.
        updateLayoutParams {
            val spacing = resources.getDimensionPixelOffset(R.dimen.spacing_xs)
            setPadding(paddingLeft, spacing, paddingRight, spacing)
        }
    }

    fun setup(onClick: () -> Unit) {
        setOnClickListener {
            onClick()
        }
    }
}

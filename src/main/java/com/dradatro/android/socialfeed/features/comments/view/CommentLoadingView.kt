/*
 * Loading placeholder row that inflates its layout into itself, takes the full parent width with
 * content height, and adds a small bottom padding.
 */
package com.dradatro.android.socialfeed.features.comments.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.dradatro.android.socialfeed.R

internal class CommentLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : ConstraintLayout(context, attrs, defStyle) {

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.view_social_feed_loading_comment, this)

        layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )

        val params = layoutParams
        val padding = resources.getDimensionPixelOffset(R.dimen.spacing_xs)
        // Only the bottom padding changes, to the spacing_xs size, and the left, top and right
        // padding stay as they are.
        setPadding(paddingLeft, paddingTop, paddingRight, padding)
        layoutParams = params
    }
}

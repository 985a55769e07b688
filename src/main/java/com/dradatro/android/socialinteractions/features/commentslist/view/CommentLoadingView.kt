/*
 * A placeholder row that inflates its layout into itself and sizes itself to full width and
 * content height.
 */
package com.dradatro.android.socialinteractions.features.commentslist.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.dradatro.android.results.lite.R

internal class CommentLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        // Passing this as the root attaches the inflated children directly to this view.
        LayoutInflater.from(context).inflate(R.layout.view_social_interactions_loading_comment, this)
        layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        val previousParams = layoutParams
        // Only the bottom padding changes, to the spacing_xs dimension; the left, top and right
        // padding keep their current values.
        val bottomPadding = resources.getDimensionPixelOffset(R.dimen.spacing_xs)
        setPadding(paddingLeft, paddingTop, paddingRight, bottomPadding)

        layoutParams = previousParams
    }
}

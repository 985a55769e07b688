/*
 * A full-width, content-height text view with a fixed background that runs a caller-supplied
 * action when tapped.
 */
package com.dradatro.android.socialinteractions.features.viewallcomments

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.dradatro.android.results.lite.R

class ViewAllCommentsView: AppCompatTextView {

    /**
     * Passes a default style attribute of 0, so both constructors share the setup below.
     */
    constructor(context: Context, attributeSet: AttributeSet?) : this(
        context,
        attributeSet,
        defStyleAttr
    )

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    ) {
        val background = ContextCompat.getDrawable(context, R.drawable.social_interactions_view_all_comments_background)
        setBackground(background)
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * Each call replaces the previous click listener, so only the latest onCTAClicked runs on a
     * tap.
     */
    fun setup(onCTAClicked: () -> Unit) {
        setOnClickListener {
            onCTAClicked()
        }
    }

    companion object {
        private const val defStyleAttr = 0
    }
}

/*
 * Shows a challenge's description text inside a compact card with a fixed title. The constructor
 * inflates and attaches a layout and checks that its text view and two guidelines exist. It then
 * builds the binding and finally sets the card's title and elevation.
 */
package com.dradatro.android.challenges.features.detail.view.features

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import com.dradatro.android.challenges.databinding.ViewChallengeDescriptionBinding
import com.dradatro.android.ui.components.layout.compactview.RtCompactView
import com.dradatro.android.zendesk.R

class ChallengeDescriptionView : RtCompactView {

    val descriptionBinding: ViewChallengeDescriptionBinding

    /**
     * The default style attribute and the elevation dimen come from the imported R class. The
     * layout, IDs and title string come from the fully qualified results.lite R.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, R.attr.rtCardViewStyle) {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(com.dradatro.android.results.lite.R.layout.view_challenge_description, this, false)
        addView(view)

        val description = ViewBindings.findChildViewById<TextView>(view, com.dradatro.android.results.lite.R.id.description)
            ?: throw missingViewException(view, com.dradatro.android.results.lite.R.id.description)
        // Both guidelines are only checked for presence and are not stored.
        ViewBindings.findChildViewById<Guideline>(view, com.dradatro.android.results.lite.R.id.guidelineLeft)
            ?: throw missingViewException(view, com.dradatro.android.results.lite.R.id.guidelineLeft)
        ViewBindings.findChildViewById<Guideline>(view, com.dradatro.android.results.lite.R.id.guidelineRight)
            ?: throw missingViewException(view, com.dradatro.android.results.lite.R.id.guidelineRight)

        // This binding takes the description view first and the root second.
        this.descriptionBinding = ViewChallengeDescriptionBinding(description, view as ConstraintLayout)

        // Title and elevation are applied to this card itself, not to the inflated content.
        // getDimension returns the elevation already converted to pixels.
        setTitle(context.getString(com.dradatro.android.results.lite.R.string.challenge_details_title))
        elevation = resources.getDimension(R.dimen.elevation_card)
    }

    private fun missingViewException(view: View, id: Int): NullPointerException {
        return NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

}

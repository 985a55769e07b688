/*
 * A header for the challenge detail screen that inflates its layout directly into itself. It then
 * checks that each expected child exists and builds a ViewChallengeHeaderBinding around the image
 * and three tags. Other code reaches those child views through the binding.
 */
package com.dradatro.android.challenges.features.detail.view.features

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.dradatro.android.challenges.databinding.ViewChallengeHeaderBinding
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.tag.RtTag

class ChallengeHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    internal val binding: ViewChallengeHeaderBinding

    init {
        // With this as root and no attach flag, the inflated children become direct children of
        // this view, so the lookups below search this.
        LayoutInflater.from(context).inflate(R.layout.view_challenge_header, this)

        // Required children of the inflated layout; a missing one is reported by its resource name
        fun requireChild(id: Int): View = ViewBindings.findChildViewById(this, id)
            ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(id)))

        val headerImage = requireChild(R.id.headerImage) as ImageView
        // Only checked for presence; the binding has no field for it.
        requireChild(R.id.linearLayout) as LinearLayout
        val participants = requireChild(R.id.participants) as RtTag
        val timeOfTheChallenges = requireChild(R.id.timeOfTheChallenges) as RtTag
        val title = requireChild(R.id.title) as RtTag
        // The binding's root is this view itself, not a separate inflated root.
        binding = ViewChallengeHeaderBinding(this, headerImage, participants, timeOfTheChallenges, title)
    }
}

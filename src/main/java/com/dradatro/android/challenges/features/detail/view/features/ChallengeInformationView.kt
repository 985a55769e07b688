/*
 * A card showing a challenge's information: activity type, dates, target, badge and loyalty
 * membership. Its init inflates the layout as a single child and looks up each required child by
 * id. The first missing child throws with its resource name. It then wraps the views it keeps in a
 * ViewChallengeInformationBinding. BadgeImageLoadListener takes this binding together with the
 * view to hide the badge placeholder and tint the badge.
 */
package com.dradatro.android.challenges.features.detail.view.features

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import com.dradatro.android.challenges.databinding.ViewChallengeInformationBinding
import com.dradatro.android.challenges.features.loyaltymembership.ChallengeLoyaltyMembershipView
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.imageview.RtImageView
import com.dradatro.android.ui.expandabletextview.ExpandableTextView
import com.dradatro.android.ui.placeholder.IconPlaceholderView

class ChallengeInformationView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet?,
    styleAttr: Int = com.dradatro.android.zendesk.R.attr.rtCardViewStyle
) : CardView(context, attributeSet, styleAttr) {

    /**
     * Set once in init. Internal, so code in the same module changes the card's content through
     * it.
     */
    internal val binding: ViewChallengeInformationBinding

    init {
        // Lookups below search this inflated view rather than the card, because the card's direct
        // child is the layout root.
        val view = LayoutInflater.from(context).inflate(R.layout.view_challenge_information, this, false)
        addView(view)

        // Required children of the inflated layout; a missing one is reported by its resource name
        fun requireChild(id: Int): View = ViewBindings.findChildViewById(view, id)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

        val activityType = requireChild(R.id.activityType) as ExpandableTextView
        // Lookups whose result is discarded only check that the layout contains these views. The
        // casts also check each view's type.
        requireChild(R.id.activityTypeDivider)
        requireChild(R.id.activityTypeTitles) as TextView
        val badgeDescription = requireChild(R.id.badgeDescription) as TextView
        val badgeDivider = requireChild(R.id.badgeDivider)
        val badgeTitle = requireChild(R.id.badgeTitle) as TextView
        val loyaltyMembershipCard =
            requireChild(R.id.challenge_loyalty_membership_card) as ChallengeLoyaltyMembershipView
        val dates = requireChild(R.id.dates) as TextView
        requireChild(R.id.datesDivider)
        requireChild(R.id.datesTitle) as TextView
        // Guidelines are layout helpers; they are checked here but not kept in the binding.
        requireChild(R.id.guidelineLeft) as Guideline
        requireChild(R.id.guidelineRight) as Guideline
        val imageActivityType = requireChild(R.id.imageActivityType) as RtImageView
        val imageBadge = requireChild(R.id.imageBadge) as RtImageView
        val imageBadgeImagePlaceHolder = requireChild(R.id.imageBadgeImagePlaceHolder) as IconPlaceholderView
        requireChild(R.id.imageCalendar) as RtImageView
        val imageTarget = requireChild(R.id.imageTarget) as RtImageView
        val target = requireChild(R.id.target) as TextView
        val targetDivider = requireChild(R.id.targetDivider)
        val targetTitle = requireChild(R.id.targetTitle) as TextView
        // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
        binding = ViewChallengeInformationBinding(
            view as ConstraintLayout,
            activityType, badgeDescription, badgeDivider, badgeTitle, loyaltyMembershipCard,
            dates, imageActivityType, imageBadge, imageBadgeImagePlaceHolder, imageTarget,
            target, targetDivider, targetTitle
        )
    }
}

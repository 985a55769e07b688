/*
 * A card inviting people to a challenge. It holds a title, a description and a button. Its init
 * inflates the layout as the card's child and checks the required children, throwing on the first
 * missing one. It then builds a ViewChallengeInvitePeopleBinding and wires the button to the
 * invitedPeopleClick callback. The owner sets the callback and fills the texts through the
 * binding.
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
import com.dradatro.android.challenges.databinding.ViewChallengeInvitePeopleBinding
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.button.RtButton

class ChallengeInvitedPeopleView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet?,
    styleAttr: Int = com.dradatro.android.zendesk.R.attr.rtCardViewStyle
) : CardView(context, attributeSet, styleAttr) {

    /**
     * Starts as a no-op lambda. The button listener reads it at click time, so later assignments
     * take effect.
     */
    var invitedPeopleClick: () -> Unit = {}

    internal val binding: ViewChallengeInvitePeopleBinding

    companion object {
        private const val defaultCode = 0
    }

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_challenge_invite_people, this, false)
        addView(view)

        // Required children of the inflated layout; a missing one is reported by its resource name
        fun requireChild(id: Int): View = ViewBindings.findChildViewById(view, id)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

        // The guidelines are only checked for presence and type; the binding does not keep them.
        requireChild(R.id.guidelineLeft) as Guideline
        requireChild(R.id.guidelineRight) as Guideline
        val invitePeopleButton = requireChild(R.id.invitePeopleButton) as RtButton
        // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
        val root = view as ConstraintLayout
        val invitePeopleDescription = requireChild(R.id.invitePeopleDescription) as TextView
        val invitePeopleTitle = requireChild(R.id.invitePeopleTitle) as TextView
        binding = ViewChallengeInvitePeopleBinding(root, invitePeopleButton, invitePeopleDescription, invitePeopleTitle)
        // The listener is attached to the binding's button, which is the same view found by
        // invitePeopleButton above.
        binding.invitePeopleButton.setOnClickListener {
            invitedPeopleClick()
        }
    }
}

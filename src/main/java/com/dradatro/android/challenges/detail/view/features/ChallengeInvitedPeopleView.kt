/*
 * Builds a card holding an invite-people button. It inflates its layout into itself, applies the
 * standard card elevation, and forwards button taps to invitedPeopleClick, which the host assigns
 * and which does nothing by default.
 */
package com.dradatro.android.challenges.detail.view.features

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.cardview.widget.CardView
import com.dradatro.android.challenges.R
import com.dradatro.android.challenges.databinding.ViewChallengeInvitePeopleBinding

class ChallengeInvitedPeopleView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet?,
    defaultValue: Int = R.attr.rtCardViewStyle
) : CardView(context, attributeSet, defaultValue) {

    var invitedPeopleClick: () -> Unit = {}

    private val binding: ViewChallengeInvitePeopleBinding

    init {
        binding = ViewChallengeInvitePeopleBinding.inflate(LayoutInflater.from(context), this, true)
        with(binding) {
            val elevation = resources.getDimension(R.dimen.elevation_card)
            this@ChallengeInvitedPeopleView.elevation = elevation

            // Only the button forwards taps; the card itself has no click listener.
            invitePeopleButton.setOnClickListener {
                invitedPeopleClick.invoke()
            }
        }
    }
}

/*
 * A card that inflates the invite-friends layout into itself and sends clicks on its button to a
 * callback the host can replace. The callback does nothing until it is assigned.
 */
package com.dradatro.android.challenges.detail.view.features

import android.content.Context
import android.util.AttributeSet
import androidx.cardview.widget.CardView
import com.dradatro.android.challenges.R
import com.dradatro.android.ui.components.button.RtButton

class ChallengeInvitedFriendsView(
            context: Context,
            attrs: AttributeSet)
    : CardView(context, attrs, R.attr.rtCardViewStyle) {

    private val inviteFriendsButton: RtButton

    /**
     * Read at click time, so assigning it after construction still takes effect.
     */
    var invitedFriendsClick: () -> Unit = {}

    init {
        inflate(context, R.layout.view_challenge_invite_friends, this)
        elevation = resources.getDimension(R.dimen.elevation_card)

        inviteFriendsButton = findViewById(R.id.inviteFriendsButton)
        inviteFriendsButton.setOnClickListener { invitedFriendsClick() }
    }
}

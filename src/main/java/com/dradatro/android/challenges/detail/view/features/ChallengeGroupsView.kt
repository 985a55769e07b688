/*
 * Builds a card with one tappable row for the groups leaderboard. It inflates its layout into
 * itself, lifts the card by the standard card elevation, fills the row's icon, title and subtitle,
 * and forwards taps on the row to communityLeaderboardClick.
 */
package com.dradatro.android.challenges.detail.view.features

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.cardview.widget.CardView
import com.dradatro.android.challenges.R
import com.dradatro.android.challenges.databinding.ViewChallengeGroupsBinding

class ChallengeGroupsView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet?,
    defaultValue: Int = R.attr.rtCardViewStyle
) : CardView(context, attributeSet, defaultValue) {

    /**
     * This is read on every tap rather than captured at construction, so the host can assign it
     * after inflation. Until then, taps do nothing.
     */
    var communityLeaderboardClick: () -> Unit = {}

    init {
        val binding = ViewChallengeGroupsBinding.inflate(LayoutInflater.from(context), this, true)
        with(binding) {
            val elevation = resources.getDimension(R.dimen.elevation_card)
            this@ChallengeGroupsView.elevation = elevation

            root.setOnClickListener {
                communityLeaderboardClick.invoke()
            }

            root.apply {
                setIcon(R.drawable.ic_groups)
                setTitle(R.string.challenge_participant_groups_leaderboard_button)
                setSubtitle(R.string.challenge_participant_groups_leaderboard_label)
            }
        }
    }
}

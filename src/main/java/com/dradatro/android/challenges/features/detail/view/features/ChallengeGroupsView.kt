/*
 * A card view that shows one entry leading to the participant groups leaderboard. Its init
 * inflates a layout whose root must be a ChallengeLeaderboardView, fills it with an icon, a title
 * and a subtitle, and routes clicks to the communityLeaderboardClick callback that the owner sets.
 */
package com.dradatro.android.challenges.features.detail.view.features

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.cardview.widget.CardView
import com.dradatro.android.events.features.ui.extensions.runWithClickDelay
import com.dradatro.android.results.lite.R

class ChallengeGroupsView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet?,
    styleAttr: Int = com.dradatro.android.zendesk.R.attr.rtCardViewStyle
) : CardView(context, attributeSet, styleAttr) {

    /**
     * The lambda is read when a click happens, so an owner can set it any time after construction.
     */
    var communityLeaderboardClick: () -> Unit = {}

    init {
        // Inflating without attaching and then calling addView adds the layout root as this card's
        // only child. The cast throws ClassCastException if the layout root is any other view
        // type.
        val rootView = LayoutInflater.from(context).inflate(
            R.layout.view_challenge_groups, this,
            false
        ) as ChallengeLeaderboardView
        addView(rootView)
        elevation = resources.getDimension(com.dradatro.android.zendesk.R.dimen.elevation_card)

        rootView.setOnClickListener {
            it.runWithClickDelay { communityLeaderboardClick() }
        }

        rootView.setIcon(R.drawable.ic_groups)
        rootView.setTitle(R.string.challenge_participant_groups_leaderboard_button)
        rootView.setSubtitle(R.string.challenge_participant_groups_leaderboard_label)
    }

    companion object {
        /**
         * A click on the leaderboard card, as the card's own listener handles it.
         */
        fun onLeaderboardClick(groupsView: ChallengeGroupsView, view: android.view.View) {
            view.runWithClickDelay { groupsView.communityLeaderboardClick() }
        }
    }
}

/*
 * Builds a compact card, titled with the leaderboards string, that lists three tappable rows:
 * participant, country and groups leaderboards. Each row is filled with its own icon, title and
 * subtitle. Each row's tap goes to its own callback property, so the host can assign handlers
 * after construction.
 */
package com.dradatro.android.challenges.detail.view.features

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.dradatro.android.challenges.R
import com.dradatro.android.challenges.databinding.ViewChallengeLeaderboardsBinding
import com.dradatro.android.ui.components.layout.compactview.RtCompactView

/**
 * defaultValue is passed on as the style attribute, so unless a caller supplies one, the card
 * takes rtCardViewStyle from the theme.
 */
class ChallengeLeaderboardsView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet?,
    defaultValue: Int = R.attr.rtCardViewStyle
) : RtCompactView(context, attributeSet, defaultValue) {

    /**
     * Each callback defaults to a no-op and is read at tap time. Reassigning it takes effect on
     * the next tap without rebinding listeners.
     */
    var leaderboardClick: () -> Unit = {}

    var countryLeaderboardClick: () -> Unit = {}

    var communityLeaderboardClick: () -> Unit = {}

    private val binding: ViewChallengeLeaderboardsBinding

    init {
        binding = ViewChallengeLeaderboardsBinding.inflate(LayoutInflater.from(context), this, true)
        with(binding) {
            setTitle(context.getString(R.string.challenges_leaderboards))

            leaderboardContainer.setOnClickListener {
                leaderboardClick.invoke()
            }
            countryLeaderboardContainer.setOnClickListener {
                countryLeaderboardClick.invoke()
            }
            // The groups row reports to communityLeaderboardClick, the same callback name that
            // ChallengeGroupsView uses for its matching row.
            groupsLeaderboardContainer.setOnClickListener {
                communityLeaderboardClick.invoke()
            }

            leaderboardContainer.apply {
                setIcon(R.drawable.ic_leaderboard)
                setTitle(R.string.challenge_participant_leaderboard_button)
                setSubtitle(R.string.challenge_participant_leaderboard_label)
            }
            countryLeaderboardContainer.apply {
                setIcon(R.drawable.ic_cup)
                setTitle(R.string.challenge_country_leaderboard_button)
                setSubtitle(R.string.challenge_country_leaderboard_label)
            }
            groupsLeaderboardContainer.apply {
                setIcon(R.drawable.ic_groups)
                setTitle(R.string.challenge_participant_groups_leaderboard_button)
                setSubtitle(R.string.challenge_participant_groups_leaderboard_label)
            }
        }
    }
}

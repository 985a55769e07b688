/*
 * Assembles a card holding three leaderboard rows for participants, countries and groups: the
 * constructor inflates the layout, resolves the rows into a binding, sets the card title, attaches
 * a click listener to each row and fills each row's icon, title and subtitle. The three callback
 * properties are public for callers to assign; they start as empty lambdas, so calling one before
 * it is assigned does nothing.
 */
package com.dradatro.android.challenges.features.detail.view.features

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.dradatro.android.challenges.databinding.ViewChallengeLeaderboardsBinding
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.layout.compactview.RtCompactView

internal class ChallengeLeaderboardsView : RtCompactView {

    internal val binding: ViewChallengeLeaderboardsBinding

    var leaderboardClick: () -> Unit = {}
    var countryLeaderboardClick: () -> Unit = {}
    var communityLeaderboardClick: () -> Unit = {}

    /**
     * Only this two-argument constructor is declared, and it always passes the rtCardViewStyle
     * attribute to the superclass as the default style.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        attrs,
        com.dradatro.android.zendesk.R.attr.rtCardViewStyle
    ) {
        val root = LayoutInflater.from(context).inflate(R.layout.view_challenge_leaderboards, this, false)
        addView(root)

        // Resolves the required child views; the first missing one is reported by its ID
        binding = run {
            // Lookups follow the order country, groups, then participant, with missingId moved
            // ahead of each, so a layout lacking both the groups and participant rows reports
            // groupsLeaderboardContainer.
            var missingId = R.id.countryLeaderboardContainer
            val countryLeaderboardContainer =
                ViewBindings.findChildViewById<ChallengeLeaderboardView>(root, R.id.countryLeaderboardContainer)
            if (countryLeaderboardContainer != null) {
                missingId = R.id.groupsLeaderboardContainer
                val groupsLeaderboardContainer =
                    ViewBindings.findChildViewById<ChallengeLeaderboardView>(root, R.id.groupsLeaderboardContainer)
                if (groupsLeaderboardContainer != null) {
                    missingId = R.id.leaderboardContainer
                    val leaderboardContainer =
                        ViewBindings.findChildViewById<ChallengeLeaderboardView>(root, R.id.leaderboardContainer)
                    if (leaderboardContainer != null) {
                        return@run ViewChallengeLeaderboardsBinding(
                            root as ConstraintLayout,
                            countryLeaderboardContainer,
                            groupsLeaderboardContainer,
                            leaderboardContainer
                        )
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
        }
        // The card title comes from a string resource and is set once here; this class offers no
        // method to change it later.
        setTitle(context.getString(R.string.challenges_leaderboards))

        // Each row gets its own listener built from this view and an index: 0 for the participant
        // row, 1 for country and 2 for groups. The index is the only difference between the three
        // listeners.
        binding.leaderboardContainer.setOnClickListener(ChallengeLeaderboardsClickListener(this, 0))
        binding.countryLeaderboardContainer.setOnClickListener(ChallengeLeaderboardsClickListener(this, 1))
        binding.groupsLeaderboardContainer.setOnClickListener(ChallengeLeaderboardsClickListener(this, 2))

        // Row content is fixed at construction: each row receives its own drawable, title and
        // subtitle resource through the setters of ChallengeLeaderboardView.
        binding.leaderboardContainer.apply {
            setIcon(R.drawable.podium_32)
            setTitle(R.string.challenge_participant_leaderboard_button)
            setSubtitle(R.string.challenge_participant_leaderboard_label)
        }

        binding.countryLeaderboardContainer.apply {
            setIcon(R.drawable.cup_32)
            setTitle(R.string.challenge_country_leaderboard_button)
            setSubtitle(R.string.challenge_country_leaderboard_label)
        }

        binding.groupsLeaderboardContainer.apply {
            setIcon(R.drawable.group_32)
            setTitle(R.string.challenge_participant_groups_leaderboard_button)
            setSubtitle(R.string.challenge_participant_groups_leaderboard_label)
        }
    }
}

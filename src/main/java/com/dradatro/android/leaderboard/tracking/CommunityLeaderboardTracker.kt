/*
 * Tracks the challenge community leaderboard by overriding the base names, the click event name
 * and the per-row parameters. getRankItemParams builds each row's map from the fixed uiSource, the
 * row's highlight flag and the challenge state passed to the constructor.
 */
package com.dradatro.android.leaderboard.tracking

import android.content.Context
import com.dradatro.android.leaderboard.model.filter.targetfilter.CommunityFilter
import com.dradatro.android.leaderboard.tracking.main.LeaderboardTracker
import com.dradatro.android.leaderboard.usecases.entities.GroupRankItem
import com.dradatro.android.leaderboard.usecases.entities.ListItem
import com.dradatro.android.tracking.CommonTracker
import kotlinx.coroutines.CoroutineDispatcher

class CommunityLeaderboardTracker(
    context: Context,
    sourceTag: String?,
    commonTracker: CommonTracker,
    eventId: String,
    private val challengeState: CommunityFilter.STATE,
    dispatcher: CoroutineDispatcher
) : LeaderboardTracker(context, commonTracker, sourceTag, dispatcher) {

    override val clickEventName: String
        get() = "click.group_details"

    override val screenName: String
        get() = "challenges_community_leaderboard"

    override val screenCategory: String
        get() = "view.challenge_community_leaderboard"

    override val uiSource: String
        get() = "challenge_groups_leaderboard"

    /**
     * Builds a new map with the same three keys on every call, whatever kind of row it is given.
     */
    override fun getRankItemParams(rankItem: ListItem): HashMap<String, String> {
        // Highlighted GroupRankItem rows map to ar_group_details and other group rows to
        // group_details. Any other ListItem keeps the key with an empty string.
        val uiGroupType =
            if (rankItem is GroupRankItem) {
                when (rankItem.highlighted) {
                    true -> "ar_group_details"
                    false -> "group_details"
                }
            } else {
                ""
            }

        // The when has no else branch, so a new STATE constant needs its own branch here before
        // this compiles.
        val uiChallengeState =
            when (challengeState) {
                CommunityFilter.STATE.UPCOMING -> "upcoming"
                CommunityFilter.STATE.IN_PROGRESS -> "in_progress"
            }

        return hashMapOf(
            "ui_source" to uiSource,
            "ui_group_type" to uiGroupType,
            "ui_challenge_state" to uiChallengeState
        )
    }
}

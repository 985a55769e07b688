/*
 * Holds the flags and texts for a challenge detail screen as a ChallengesUiModel subtype. Its
 * predicates combine the timing flags isHappening and isOver with join and leaderboard flags to
 * decide which messages and actions show.
 */
package com.dradatro.android.challenges.detail.viewmodel

import com.dradatro.android.events.features.camapigns.viewmodel.CampaignsUiModel

data class ChallengeViewState(
    val showContent: Boolean,
    val title: String,
    val timeOfTheChallenges: String,
    var userWelcomeMessage: String,
    val description: String,
    val periodOfTime: String,
    val activityTypeIcon: Int,
    val activityTypeText: String,
    val metricIcon: Int,
    val metricText: String,
    val isOver: Boolean,
    val isHappening: Boolean,
    val hasUserJoined: Boolean,
    var showSuccessJoinMessage: Boolean,
    var showInitialSuccessJoinMessage: Boolean,
    var showRestriction: Boolean,
    val showGoal: Boolean,
    var restrictionText: String,
    val showCongratulationView: Boolean,
    val hasComparisonUsers: Boolean,
    val hasCountryLeaderboardLink: Boolean,
    val promotionVideo: String,
    val isInvitePeopleFeatureEnabled: Boolean,
    val hasUserShareProgress: Boolean,
    val isCommunityLeaderboardEnabled: Boolean,
    val shareProgressText: String,
    val isSharePrimaryStyle: Boolean,
    val showAnimation: Boolean,
    val campaignsUiModel: CampaignsUiModel,
    val areIliamsEnabled: Boolean,
    val iliamIdentifierSuffix: String,
    val showStartActivity: Boolean,
) : ChallengesUiModel() {
    /**
     * Either join-success flag alone shows the message.
     */
    fun shouldShowJoinMessage(): Boolean = showSuccessJoinMessage || showInitialSuccessJoinMessage

    /**
     * An ended, joined challenge with the leaderboard enabled gives true even when isHappening is
     * false.
     */
    fun isLeaderboardVisible(): Boolean = (isHappening || isOver) && hasUserJoined && isCommunityLeaderboardEnabled

    /**
     * Unlike isLeaderboardVisible, this ignores the leaderboard flag.
     */
    fun isOngoingWithoutComparison(): Boolean =
        (isHappening || isOver) && !hasComparisonUsers && hasUserJoined

    /**
     * True only before the challenge starts; isJoinEnabled comes from the caller, not from the
     * state.
     */
    fun canShowJoinAction(isJoinEnabled: Boolean): Boolean =
        hasUserJoined && !isHappening && !isOver && isCommunityLeaderboardEnabled && isJoinEnabled

    fun shouldShowShareAction(isJoinEnabled: Boolean) : Boolean {
        // && binds tighter than ||, so an ended challenge with a country link shows share even if
        // the user never joined.
        val showShare =
            isOngoingWithoutComparison() ||
                (isHappening || isOver) && hasCountryLeaderboardLink ||
                isLeaderboardVisible() && isJoinEnabled

        // Any one of the three conditions above shows the share action.
        return showShare
    }
}

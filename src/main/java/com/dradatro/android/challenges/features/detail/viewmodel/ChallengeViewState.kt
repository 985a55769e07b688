/*
 * Holds the whole render state of the challenge detail screen in one flat object: visibility
 * flags, display strings, icon resources, and nested UI models for the badge, banner, comparison
 * users, goal progress and collaborative challenges. Every field is a val except
 * userWelcomeMessage and showInitialSuccessJoinMessage, which are var and so can be changed on an
 * existing instance instead of through copy.
 */
package com.dradatro.android.challenges.features.detail.viewmodel

import com.dradatro.android.events.features.camapigns.viewmodel.CampaignsUiModel

/**
 * Subclasses ChallengesUiModel, so an instance can sit in ChallengeUiModel.uiModel beside the
 * challenge it describes.
 */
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
    val showSuccessJoinMessage: Boolean,
    var showInitialSuccessJoinMessage: Boolean,
    val showRestriction: Boolean,
    val showGoal: Boolean,
    val restrictionText: String,
    val showCongratulationView: Boolean,
    val hasComparisonUsers: Boolean,
    val hasCountryLeaderboardLink: Boolean,
    val promotionVideo: String,
    val isInvitePeopleFeatureEnabled: Boolean,
    val hasUserShareProgress: Boolean,
    val isCommunityLeaderboardEnabled: Boolean,
    val shareProgressText: String,
    val isSharePrimaryStyle: Boolean,
    val campaignsUiModel: CampaignsUiModel,
    val areIliamsEnabled: Boolean,
    val iliamIdentifierSuffix: String,
    val showStartActivity: Boolean,
    val checkLoginText: String,
    val badge: BadgeImage,
    val badgeTitleText: String,
    val badgeDescriptionText: String,
    val bannerImageUiModel: BannerImageUiModel,
    val comparisonUsersUiModel: ComparisonUsersUiModel,
    val userProgressWithGoalUiModel: UserProgressWithGoalUiModel,
    val userProgressWithoutGoalUiModel: UserProgressWithoutGoalUiModel,
    val collaborativeChallengeUiModel: CollaborativeChallengeUiModel
) : ChallengesUiModel() {
    // True only when the user has joined, the challenge is running or finished, and no comparison
    // users are shown. For example, isOver=true, hasUserJoined=true and hasComparisonUsers=false
    // gives true, while hasComparisonUsers=true gives false.
    fun isJoinedAndActive() = (isHappening || isOver) && !hasComparisonUsers && hasUserJoined
}

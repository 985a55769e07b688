/*
 * Turns a Challenge, along with statistics, rank strings and participant responses, into the UI
 * models of the challenge detail screen. Every builder reads its time checks and texts from one
 * ChallengeFormatter, which is created once per builder from the application context and the user
 * repository. Small predicates such as isRunning, hasStarted and isCompetitionJoinable are chained
 * into larger ones, and those larger ones decide whether the rank is shown. The header view state
 * reuses isRunning and hasStarted. The error factories build ChallengeUiModel values that carry no
 * challenge, only a message or an error view.
 */
package com.dradatro.android.challenges.detail.viewmodel

import android.app.Application
import android.content.Context
import com.dradatro.android.challenges.R as ChallengesR
import com.dradatro.android.challenges.RtChallenges
import com.dradatro.android.challenges.base.ChallengeFormatter
import com.dradatro.android.challenges.config.LeaderboardParams
import com.dradatro.android.challenges.participants.data.Avatar
import com.dradatro.android.challenges.participants.data.AvatarClusterUiModel
import com.dradatro.android.constants.Gender
import com.dradatro.android.events.R as EventsR
import com.dradatro.android.events.data.isParticipating
import com.dradatro.android.events.data.UserStatusResponse
import com.dradatro.android.events.data.statistics.EventStatistics
import com.dradatro.android.events.features.camapigns.viewmodel.CampaignItem
import com.dradatro.android.events.features.camapigns.viewmodel.CampaignsUiModel
import com.dradatro.android.network.events.domain.Challenge
import com.dradatro.android.network.events.domain.CollaborationChallenge
import com.dradatro.android.network.events.domain.CompetitionChallenge
import com.dradatro.android.network.events.domain.EventGroup
import com.dradatro.android.network.events.domain.EventMetric
import com.dradatro.android.network.events.domain.user.EventsUserStatus
import com.dradatro.android.sporttypes.SportType
import com.dradatro.android.user2.UserRepo
import java.text.NumberFormat
import java.util.Locale

/**
 * Keeps no mutable state besides the formatter, so its builders return fresh models on each call
 * and can be called in any order.
 */
class ChallengesDetailUiStateBuilder(val context: Context, val userRepo: UserRepo) {

    /**
     * The formatter gets the application context rather than the given one. Restriction, share and
     * plural texts below are resolved through the formatter's context.
     */
    val challengeFormatter = ChallengeFormatter(context.applicationContext as Application, userRepo)

    /**
     * The default participant count is the event group's member count, or 0 when the challenge has
     * no group.
     */
    fun createLeaderboardUiModel(
        challenge: Challenge,
        type: LeaderboardParams.LeaderboardType,
        overallGoalParticipantCount: Long = challenge.eventGroup?.memberCount ?: 0L
    ): LeaderboardUiModel = LeaderboardUiModel(
        params = createLeaderboardParams(
            challenge = challenge,
            type = type,
            overallGoalParticipantCount = overallGoalParticipantCount
        )
    )

    /**
     * Each flag is copied straight from a formatter result: hasChallengeStarted takes isInFuture
     * on the start time, challengeIsRunning takes isOngoing and hasChallengeEnded takes isInPast.
     * The user id is read from the repository on every call.
     */
    fun createLeaderboardParams(
        challenge: Challenge,
        type: LeaderboardParams.LeaderboardType,
        overallGoalParticipantCount: Long
    ) = LeaderboardParams(
        type = type,
        eventId = challenge.id,
        hasJoinedChallenge = isParticipating(challenge),
        hasChallengeStarted = challengeFormatter.isInFuture(challenge.startTime),
        challengeIsRunning = challengeFormatter.isOngoing(challenge.startTime, challenge.endTime),
        hasChallengeEnded = challengeFormatter.isInPast(challenge.endTime),
        isDurationEvent = challenge.metric == EventMetric.DURATION_EVENT,
        sportTypes = challenge.sportTypes,
        overallGoalParticipantCount = overallGoalParticipantCount,
        userId = userRepo.userId.invoke()
    )

    /**
     * showShareProgress is passed through unchanged. visibility is always true and
     * isSearchingParticipants is always false.
     */
    fun buildChallengeViewState(challenge: Challenge, showShareProgress: Boolean): ChallengeViewState {
        val title = challenge.title
        val timeOfTheChallenge = challengeFormatter.formatTimeUntil(challenge.startTime, challenge.endTime)
        // Statistics of zero are passed, so the welcome message does not depend on the user's real
        // progress.
        val userWelcomeMessage = challengeFormatter.formatWelcomeMessage(challenge, EventStatistics(0L, 0L, false))
        val description = challenge.description
        val periodOfTime = challengeFormatter.formatDateRange(challenge.startTime, challenge.endTime)
        val sportType = challenge.sportTypes
        // With several sport types a generic icon is used, so [1, 5] gives ic_active_minutes. One
        // type gives its own icon, and an empty list asks for the icon of type 0.
        val activityTypeIcon = if (sportType.size > 1) {
            EventsR.drawable.ic_active_minutes
        } else {
            SportType.getIconRes(challengeFormatter.context, sportType.firstOrNull() ?: 0)
        }
        val activityTypeText = challengeFormatter.formatSportTypes(challenge.sportTypes)
        val metricIcon = ChallengesR.drawable.ic_challenges
        val metricText = challengeFormatter.formatMetricText(challenge, challenge.goal)
        val isOver = challengeFormatter.isInPast(challenge.endTime)
        val isHappening = challengeFormatter.isOngoing(challenge.startTime, challenge.endTime)
        val isParticipating = isParticipating(challenge)
        val hasStarted = hasStarted(challenge)
        val isSearchingParticipants = false
        // True only when the user is not participating and the group has a non-null, non-empty
        // restriction list. A missing group gives false.
        val hasRestrictions = challenge.eventGroup
            .takeUnless { isParticipating(challenge) }
            ?.restrictions?.isNotEmpty() == true
        val hasGoal = challenge.goal > 0
        // Only the first restriction of the group is explained to the user
        val restrictionGroup = challenge.eventGroup
            .takeUnless { isParticipating(challenge) }
        // A group is present whenever the user is not participating, even with null or empty
        // restrictions. In that case firstOrNull is null and the general restriction text is built
        // while hasRestrictions is false.
        val restrictionMessage = if (restrictionGroup != null) {
            val restrictionRes = when (restrictionGroup.restrictions?.firstOrNull()) {
                EventGroup.Restriction.JOIN_TIME_OVER ->
                    ChallengesR.string.challenges_join_event_restriction_join_time_over
                EventGroup.Restriction.MAX_PARTICIPANTS_COUNT_REACHED ->
                    ChallengesR.string.challenges_join_event_restriction_max_participants_count_reached
                // A male user gets the women-only text, and any other gender value gets the
                // men-only text.
                EventGroup.Restriction.GENDER ->
                    if (challengeFormatter.userRepo.gender.invoke() == Gender.MALE) {
                        ChallengesR.string.challenges_join_event_restriction_women_only
                    } else {
                        ChallengesR.string.challenges_join_event_restriction_men_only
                    }
                EventGroup.Restriction.AGE ->
                    ChallengesR.string.challenges_join_event_restriction_invalid_age
                EventGroup.Restriction.LOCATION ->
                    ChallengesR.string.challenges_invalid_location_message
                else -> ChallengesR.string.challenges_join_event_restriction_general
            }
            challengeFormatter.formatString(restrictionRes, "")
        } else {
            ""
        }
        val hasCountryLeaderboardLink = !challenge.countryLeaderboardLink.isNullOrEmpty()
        val videoUrl = challenge.promotion?.videoUrl ?: ""
        // Needs COMPLETED status, participation and hasStarted false. hasStarted is true only
        // while the start is in the future and the user participates.
        val hasCompletedChallenge = challenge.userStatus?.status == EventsUserStatus.COMPLETED && isParticipating(challenge) && !hasStarted
        // True whenever a comparison user is present, whatever its content.
        val hasComparisonUsers = challenge.comparisonUser?.let { true } ?: false
        val invitePeopleFeatureEnabled = RtChallenges.getConfig(context).isInvitePeopleFeatureEnabled()
        // A null userStatus makes both null comparisons true, so the flag is true. Goal 100 with
        // progress 0 gives false. Goal 0 with progress 5 and COMPLETED passes through the second
        // clause.
        val showStartActivity = (challenge.userStatus?.progress != 0L &&
                challenge.userStatus?.status != EventsUserStatus.COMPLETED)
                || (challenge.goal == 0L && challenge.userStatus?.progress != 0L)
        val communityLeaderboardEnabled = challenge.communityLeaderboardEnabled
        // Completed collaboration challenges say "contribution" and other completed ones say
        // "result". Anything not completed falls back to the progress title, and canShareTitle
        // repeats the same isCompleted check.
        val shareTitle = if (challengeFormatter.isCompleted(challenge)) {
            when (challenge) {
                is CollaborationChallenge -> challengeFormatter.context.getString(ChallengesR.string.challenges_share_your_contribution)
                else -> challengeFormatter.context.getString(ChallengesR.string.challenges_share_your_result)
            }
        } else {
            challengeFormatter.context.getString(ChallengesR.string.challenges_share_your_progress)
        }
        val canShareTitle = challengeFormatter.isCompleted(challenge)
        val hasCampaigns = challenge.campaigns.isNotEmpty()
        // Positions are 1-based, so the first campaign gets 1. Every item uses the same
        // placeholder image until its URL loads, and the card is visible only when the list is
        // non-empty.
        val campaigns = challenge.campaigns.mapIndexed { index, campaign ->
            CampaignItem(
                name = campaign.title,
                description = campaign.description,
                imageUrl = campaign.campaignImageUrl,
                webUrl = campaign.website,
                position = index + 1,
                image = ChallengesR.drawable.img_camping_placeholder,
                buttonLabel = campaign.buttonLabel
            )
        }.let { ArrayList(it) }.let { campaignItems ->
            CampaignsUiModel(
                visible = hasCampaigns,
                campaigns = campaignItems
            )
        }
        val areIliamsEnabled = RtChallenges.getConfig(context).areIliamsEnabled()
        val campaignSlug = challenge.slug
        // The same predicate that buildUserRankUiModel relies on through isCompetitionWithoutGoal.
        val isRunning = isRunning(challenge)

        return ChallengeViewState(
            visibility = true,
            title = title,
            timeUntilChallenge = timeOfTheChallenge,
            userWelcomeMessage = userWelcomeMessage,
            description = description,
            rangeOfTime = periodOfTime,
            activityIcon = activityTypeIcon,
            activityType = activityTypeText,
            metricIcon = metricIcon,
            metricText = metricText,
            isOver = isOver,
            isHappening = isHappening,
            isParticipating = isParticipating,
            hasStarted = hasStarted,
            isSearchingParticipants = isSearchingParticipants,
            hasRestrictions = hasRestrictions,
            hasGoal = hasGoal,
            restrictionMessage = restrictionMessage,
            hasCompletedChallenge = hasCompletedChallenge,
            hasComparisonUsers = hasComparisonUsers,
            hasCountryLeaderboardLink = hasCountryLeaderboardLink,
            videoUrl = videoUrl,
            invitePeopleFeatureEnabled = invitePeopleFeatureEnabled,
            showStartActivity = showStartActivity,
            communityLeaderboardEnabled = communityLeaderboardEnabled,
            sharingChallengeResultTitle = shareTitle,
            canShareChallengeResultTitle = canShareTitle,
            showShareProgress = showShareProgress,
            campaigns = campaigns,
            areIliamsEnabled = areIliamsEnabled,
            campaignSlug = campaignSlug,
            isRunning = isRunning
        )
    }

    /**
     * Always returns a CollaborativeChallengeUiModel. For challenges that are not collaboration
     * challenges, shouldShow is false, but the other fields are still computed.
     */
    fun buildUserProgressUi(
        isLoading: Boolean,
        stats: EventStatistics,
        event: Challenge,
    ): UserProgressUi = event.let {
        // The metric value is taken from stats for the challenge's metric and then turned into a
        // progress value by calculateProgress. The progress text on the next step formats that
        // same metric value.
        val totalProgress = challengeFormatter.run {
            val u = event.let {
                getMetricValue(it.metric, stats).let { value -> calculateProgress(event, value) }
            }
            u
        }
        val formattedProgress = challengeFormatter.formatProgress(
            event,
            event.let { challengeFormatter.getMetricValue(it.metric, stats) }
        )
        val formattedGoal = challengeFormatter.formatGoal(event, event.goal)
        // Shown only for collaboration challenges the user has joined whose start time is in the
        // past.
        val shouldShow = event is CollaborationChallenge && isParticipating(event) && challengeFormatter
            .isInPast(event.startTime)
        val showGoal = event.goal > 0
        // With a goal the formatter's contribution text is used. Without one the user's own
        // progress is formatted, using 0 when there is no user status.
        val individualContribution = if (event.goal > 0) {
            challengeFormatter.formatContribution(event)
        } else {
            challengeFormatter.formatProgress(event, event.userStatus?.progress ?: 0L)
        }
        val showIndividualContribution = challengeFormatter.shouldShowIndividualContribution(event)
        CollaborativeChallengeUiModel(
            shouldShow = shouldShow,
            progress = totalProgress,
            collaborativeGoalText = formattedGoal,
            collaborativeProgressText = formattedProgress,
            showGoal = showGoal,
            isLoading = isLoading,
            individualContributionText = individualContribution,
            showIndividualContribution = showIndividualContribution
        )
    }

    /**
     * The null-propagating chain turns the first false condition into false. It is true only when
     * the challenge is ongoing, the user participates, and the formatter reports it in progress.
     */
    fun isRunning(event: Challenge): Boolean =
        challengeFormatter.isOngoing(event.startTime, event.endTime)
            .takeIf { it }
            ?.let { isParticipating(event) }
            ?.takeIf { it }
            ?.takeIf { challengeFormatter.isInProgress(event) }
            ?.let { true } ?: false

    /**
     * True only when the start time is in the future and the user participates. Any false step
     * yields null, which becomes false.
     */
    fun hasStarted(event: Challenge): Boolean = event.let {
        challengeFormatter.isInFuture(event.startTime)
            .takeIf { it }
            ?.let { isParticipating(event) }
            ?.takeIf { it }
            ?.let { true } ?: false
    }


    /**
     * The message variants carry only a text, while the view-state variants add an icon and a
     * button.
     */
    fun createNoInternetMessageUiModel() = ChallengeUiModel(
        null,
        errorMessage = ErrorMessage(
            message = context.getString(ChallengesR.string.challenges_no_internet_state)
        )
    )

    /**
     * The retry text is set, but the button stays hidden for the no-internet state.
     */
    fun createNoInternetViewStateUiModel() = ChallengeUiModel(
        null,
        errorMessage = ErrorViewState(
            mainText = context.getString(ChallengesR.string.challenges_no_internet_state),
            iconRes = ChallengesR.drawable.ic_no_wifi,
            isCtaButtonVisible = false,
            ctaText = context.getString(ChallengesR.string.challenges_retry)
        )
    )

    fun createServiceUnavailableMessageUiModel() = ChallengeUiModel(
        null,
        errorMessage = ErrorMessage(
            message = context.getString(ChallengesR.string.challenges_list_service_not_available_message)
        )
    )

    /**
     * Unlike the no-internet view, this state shows the retry button.
     */
    fun createServiceUnavailableViewStateUiModel() = ChallengeUiModel(
        null,
        errorMessage = ErrorViewState(
            mainText = context.getString(ChallengesR.string.challenges_list_service_not_available_message),
            iconRes = ChallengesR.drawable.ic_ghost_neutral,
            isCtaButtonVisible = true,
            ctaText = context.getString(ChallengesR.string.challenges_retry)
        )
    )

    /**
     * The chain requires a start time in the past, participation, a CompetitionChallenge and no
     * comparison user. Failing any of them gives false.
     */
    fun isCompetitionJoinable(event: Challenge): Boolean = event
        .let { challengeFormatter.isInPast(it.startTime) }
        .takeIf { it }
        ?.let { isParticipating(event) }
        ?.takeIf { it }
        ?.let {
            event.takeIf { it is CompetitionChallenge }
        }
        ?.takeIf { it.comparisonUser == null }
        ?.let { true } ?: false

    /**
     * All five conditions must hold. isRunning already requires participation and an ongoing,
     * in-progress challenge.
     */
    fun isCompetitionWithoutGoal(event: Challenge): Boolean {
        return isRunning(event) && event.goal == 0L
                && event.takeIf { it is CompetitionChallenge } != null
                && !challengeFormatter.hasRanking(event)
                && event.comparisonUser == null
    }

    /**
     * A goal of 0 plus the conditions of isCompetitionJoinable.
     */
    fun isOpenWithoutGoal(event: Challenge): Boolean = event.goal == 0L
            && isCompetitionJoinable(event)
            && event.comparisonUser == null

    fun buildUserRankUiModel(
        challenge: Challenge,
        rank: String
    ): UserRankUiModel {
        // Goal 0, joined, started competition with progress 3 and rank "7" shows the rank only if
        // the competition is not also running without ranking. A null user status passes the
        // progress check, and a blank rank always hides it.
        val showRank = isOpenWithoutGoal(challenge) && !isCompetitionWithoutGoal(challenge)
                && challenge.userStatus?.progress != 0L
                && rank.isNotBlank()

        return UserRankUiModel(rank, showRank)
    }

    fun buildParticipantsUiModel(
        shouldShowParticipants: Boolean,
        eventStatuses: UserStatusResponse?,
        hasCompleteEvent: Boolean
    ): ParticipantsUiModel {
        // False when the response is null, when the caller's flag is false, or when the status
        // list is empty.
        val shouldShow = eventStatuses?.let { shouldShowParticipants && eventStatuses.userStatuses.isNotEmpty() }
            ?.takeIf { it }
            ?: false
        // One avatar is made per user status, in response order. There is an empty list when the
        // response is null.
        val avatars = eventStatuses?.userStatuses?.map { Avatar(url = it.avatarUrl) } ?: mutableListOf()
        // The count is read from the response's timestamp field, and is 0 without a response. A
        // count of 0 gives empty text.
        val participantCount = eventStatuses?.timestamp ?: 0L
        val text = if (participantCount == 0L) {
            ""
        } else {
            // The plural form uses the full count, but the shown number leaves out the user when
            // they completed. A count of 5 with hasCompleteEvent picks the plural for 5 and
            // displays 4, grouped for the default locale.
            challengeFormatter.context.resources.getQuantityString(
                when (hasCompleteEvent) {
                    true -> ChallengesR.plurals.challenges_you_completed_the_challenge
                    false -> ChallengesR.plurals.challenges_other_completed_the_challenge
                },
                participantCount.toInt(),
                NumberFormat.getNumberInstance(Locale.getDefault()).format(
                    when (hasCompleteEvent) {
                        true -> participantCount - 1
                        false -> participantCount
                    }.toInt()
                )
            )
        }
        val avatarClusterUiModel = AvatarClusterUiModel(
            participantAvatars = avatars,
            text = text
        )
        return ParticipantsUiModel(
            shouldShow = shouldShow,
            avatarClusterUiModel = avatarClusterUiModel
        )
    }
}

/*
 * Turns a domain Challenge and related user data into the models the challenge detail screen
 * renders: the full view state, share cards, the participant avatar strip, the rank row, two error
 * states and leaderboard parameters. Timing checks go through EventsFormatter and text goes
 * through one ChallengeFormatter built from the application context. Results therefore depend on
 * the current clock and on the user's units, gender, name and id read from UserRepo. Predicates
 * such as isOngoingChallenge and isActiveCompetitionWithoutComparison are shared by the full view
 * state and the rank model, so both pick their layouts by the same rules.
 */
package com.dradatro.android.challenges.features.detail.viewmodel

import android.app.Application
import android.content.Context
import com.dradatro.android.challenges.RtChallenges
import com.dradatro.android.challenges.base.ChallengeFormatter
import com.dradatro.android.challenges.base.ChallengeFormatter.Companion.ProgressType
import com.dradatro.android.challenges.config.LeaderboardParams
import com.dradatro.android.challenges.features.participants.data.Avatar
import com.dradatro.android.challenges.features.participants.data.AvatarClusterUiModel
import com.dradatro.android.constants.Gender
import com.dradatro.android.events.domain.entities.events.Challenge
import com.dradatro.android.events.domain.entities.events.CollaborationChallenge
import com.dradatro.android.events.domain.entities.events.CompetitionChallenge
import com.dradatro.android.events.domain.entities.events.EventMetric
import com.dradatro.android.events.domain.entities.events.StreakChallenge
import com.dradatro.android.events.domain.entities.groups.EventGroup
import com.dradatro.android.events.domain.entities.user.EventsUserStatus
import com.dradatro.android.events.domain.entities.user.UserStatus
import com.dradatro.android.events.domain.entities.user.UserStatusResponse
import com.dradatro.android.events.features.camapigns.viewmodel.CampaignItem
import com.dradatro.android.events.features.camapigns.viewmodel.CampaignsUiModel
import com.dradatro.android.events.features.ui.formatter.EventsFormatter
import com.dradatro.android.formatter.DistanceFormatter
import com.dradatro.android.results.lite.R
import com.dradatro.android.user2.UnitSystemDistance
import com.dradatro.android.user2.UserRepo
import java.text.NumberFormat
import java.util.Locale

/**
 * Holds the context for direct string lookups and the UserRepo for user settings. Both are also
 * used to build the shared formatter, so the context's applicationContext must be an Application.
 */
internal class ChallengesDetailUiStateBuilder(
    internal val context: Context,
    internal val userRepo: UserRepo
) {
    /**
     * Created once per builder. The cast to Application throws ClassCastException during
     * construction if the application context is of any other type.
     */
    internal val challengeFormatter =
        ChallengeFormatter(context.applicationContext as Application, userRepo)

    /**
     * Default share card, used for streaks and for competitions that have a comparison user. The
     * second label and value describe the comparison user, with an empty name when there is none.
     * The string template turns the formatter's progress text into a String. The last flag is true
     * only when the challenge counts as completed and its end time has passed.
     */
    fun buildShareSuccessModel(challenge: Challenge) = ShareSuccessUiModel(
        challenge.badgeUrl,
        challenge.id,
        challenge.title,
        context.getString(R.string.challenges_share_progress_achieved),
        challengeFormatter.getProgressWithUnit(challenge),
        challenge.comparisonUser?.userName.orEmpty(),
        "${
            challengeFormatter.getProgressText(
                challenge,
                challenge.comparisonUser?.progress,
                ProgressType.USER_PROGRESS
            )
        }",
        ChallengeFormatter.isCompleted(challenge) && EventsFormatter.hasEventEnded(
            challengeFormatter,
            challenge.endTime
        )
    )

    /**
     * Builds the whole detail screen in one pass. Each local below becomes one ChallengeViewState
     * argument in the same order. The nested comparison, goal, no-goal and collaborative models
     * each carry their own visibility flag, so the screen decides section by section what to show.
     * isTrialEvent is passed through and also hides the collaborative section.
     */
    fun buildChallengeViewState(
        challenge: Challenge,
        isTrialEvent: Boolean
    ): ChallengeViewState {
        val title = challenge.title
        // The same status text is computed again for the welcome board message and for the banner.
        val timeFrame = EventsFormatter.getEventStatusText(
            challengeFormatter,
            challenge.localizedStartTime,
            challenge.localizedEndTime
        )
        val instanceMessage = challengeFormatter.getWelcomeMessage(challenge)
        val description = challenge.description
        val startDate = challengeFormatter.getDateString(challenge.localizedStartTime)
        val endDate = challengeFormatter.getDateString(challenge.localizedEndTime)
        // When start and end format to the same string, for example a challenge that starts and
        // ends on one day, a single full date is shown. Otherwise both formatted dates fill the
        // two placeholders of events_dates.
        val dates = if (startDate == endDate) {
            challengeFormatter.getFullDate(challenge.localizedEndTime)
        } else {
            challengeFormatter.context.getString(R.string.events_dates, startDate, endDate)
        }
        val sportIcon = challengeFormatter.getSportIcon(challenge.sportTypes)
        val sportName = challengeFormatter.getSportNames(challenge.sportTypes)
        val goalQuantityIcon = R.drawable.hill_flag_icon_32
        // The boolean tells the formatter to use metric units when the user's distance setting is
        // METRIC.
        val goalText =
            challengeFormatter.formatMetric(
                challenge.metric,
                challenge.goal,
                userRepo.unitSystem() == UnitSystemDistance.METRIC
            )
        // The finish button is enabled only once the challenge end time has passed.
        val isFinishButtonEnabled = EventsFormatter
            .hasEventEnded(challengeFormatter, challenge.endTime)
        val eventProgress = EventsFormatter.isEventOngoing(
            challengeFormatter,
            challenge.localizedStartTime,
            challenge.localizedEndTime
        )
        val isActiveChallenge = challenge.hasGroup()
        // True only for a challenge that has not started yet and that the user has already joined.
        // An unjoined upcoming challenge leaves this false.
        val isUpcomingChallenge =
            EventsFormatter.isChallengeUpcoming(challengeFormatter, challenge.localizedStartTime) &&
                    challenge.hasGroup()

        // Non-null only when the user has not joined and the group reports at least one
        // restriction. A null restriction list counts as no restriction. Its only use is the
        // community visibility flag below.
        val alertType = challenge.eventGroup
            ?.takeIf { !challenge.hasGroup() }
            ?.takeIf {
                it.restrictions?.isNotEmpty() ?: false
            }
        val isCommunityVisible = alertType != null
        val comparisonVisible = challenge.goal > 0
        // Explains why the user cannot join, using only the first restriction. For WRONG_GENDER
        // the text depends on the stored gender: a male user is told the challenge is for women
        // only, and any other value gets the men-only text. An unjoined group with no restrictions
        // falls to the general message. A joined challenge, or one without an event group, yields
        // an empty string.
        val showCompleted = challenge.eventGroup
            ?.takeIf { !challenge.hasGroup() }
            ?.run {
                val restriction = this.restrictions?.firstOrNull()
                challengeFormatter.context.getString(
                    when (restriction) {
                        EventGroup.Restriction.JOIN_TIME_OVER -> R.string.challenges_join_event_restriction_join_time_over
                        EventGroup.Restriction.INVALID_REGION -> R.string.challenges_invalid_location_message
                        EventGroup.Restriction.INVALID_AGE -> R.string.challenges_join_event_restriction_invalid_age
                        EventGroup.Restriction.MAX_MEMBERS_COUNT_REACHED -> R.string.challenges_join_event_restriction_max_participants_count_reached
                        EventGroup.Restriction.WRONG_GENDER -> if (userRepo.gender() == Gender.MALE)
                            R.string.challenges_join_event_restriction_women_only
                        else
                            R.string.challenges_join_event_restriction_men_only
                        else -> R.string.challenges_join_event_restriction_general
                    }
                )
            } ?: ""
        // True only when the user status is COMPLETED, the user has joined and the challenge is no
        // longer upcoming.
        val showParticipantDetails =
            challenge.userStatus?.status == EventsUserStatus.COMPLETED &&
                    challenge.hasGroup() &&
                    !(
                            EventsFormatter.isChallengeUpcoming(
                                challengeFormatter,
                                challenge.localizedStartTime
                            ) && challenge.hasGroup()
                            )
        val showComparisonLayout = challenge.comparisonUser != null
        // A null or empty country leaderboard link hides the button.
        val showCommunityLeaderboardButton =
            challenge.countryLeaderboardLink?.isNotEmpty() ?: false
        val hamburgerMenuLinkUrl = challenge.promotion?.videoUrl.orEmpty()
        RtChallenges.getChallengesConfig(context).showProgressTextUnderGoal()
        // False when there is no user status, or when progress is exactly 0 (both inner branches
        // give false for 0). True when progress is null or non-zero. For example, progress 5 gives
        // true, and progress 0 gives false whether the goal is 10 or 0.
        val isUserChallengeEligible = challenge.userStatus?.let {
            it.progress?.takeIf { progress -> progress == 0L }?.let {
                if (challenge.goal != 0L) false else it != 0L
            } ?: true
        } ?: false
        // Passed to ChallengeViewState as isGoalReached, but taken straight from the
        // communityLeaderboardEnabled flag.
        val isGoalReached = challenge.communityLeaderboardEnabled
        // A completed collaboration asks the user to share their contribution. Any other completed
        // challenge asks for the result. Anything not completed asks for progress.
        val progressShareText = if (ChallengeFormatter.isCompleted(challenge)) {
            when (challenge) {
                is CollaborationChallenge -> challengeFormatter.context.getString(R.string.challenges_share_your_contribution)
                else -> challengeFormatter.context.getString(R.string.challenges_share_your_result)
            }
        } else challengeFormatter.context.getString(R.string.challenges_share_your_progress)
        val join = ChallengeFormatter.isCompleted(challenge)
        val showCampaign = !challenge.campaigns.isNullOrEmpty()
        // Campaigns are numbered from 1 in list order, so the third campaign gets 3. A null list
        // gives an empty item list with showCampaign false. Every item gets the same placeholder
        // drawable.
        val campaignModel = CampaignsUiModel(
            showCampaign,
            challenge.campaigns.orEmpty().mapIndexed { index, campaign ->
                CampaignItem(
                    campaign.title,
                    campaign.description,
                    campaign.campaignImageUrl,
                    campaign.website,
                    index + 1,
                    R.drawable.img_camping_placeholder,
                    campaign.buttonLabel
                )
            }
        )
        // Read from the challenges config on every build, so a config change shows up on the next
        // state.
        val isSlugEnabled = RtChallenges.getChallengesConfig(context).isSlugEnabled()
        val eventSlag = challenge.slug

        // Reuses isOngoingChallenge, which also requires the user to have joined and
        // ChallengeFormatter.hasZeroProgress to hold.
        val hasSlag = isOngoingChallenge(challenge)
        val welcomeMessageChallengeEnded =
            challengeFormatter.context.getString(
                R.string.challenges_welcome_board,
                EventsFormatter.getEventStatusText(
                    challengeFormatter,
                    challenge.localizedStartTime,
                    challenge.localizedEndTime
                )
            )

        // The third argument is fixed to true here. createBadgeImage instead ties it to the user's
        // completed status.
        val badgeImage = BadgeImage(
            challenge.badgeUrl,
            challenge.badgeUrl.isNotEmpty(),
            true
        )
        val badgeTitle =
            context.getString(R.string.challenges_description_badge_title)
        // Branch order decides the text. A comparison user takes precedence over everything else.
        // A collaboration with a positive goal gets the collaborative text before the generic
        // with-target text is checked. A goal of 0 or below gets the without-target text.
        val badgeDescription = when {
            challenge.comparisonUser != null -> context.getString(R.string.challenges_description_badge_description_comparison)
            challenge.goal > 0 && challenge is CollaborationChallenge -> context.getString(
                R.string.challenges_description_badge_description_collab_with_target
            )

            challenge.goal > 0 -> context.getString(R.string.challenges_description_badge_description_with_target)
            else -> context.getString(R.string.challenges_description_badge_description_without_target)
        }

        // With no event group, a null member count is passed to getParticipantsText.
        val bannerImageUiModel = BannerImageUiModel(
            challenge.title,
            challenge.bannerUrl,
            challengeFormatter.getParticipantsText(challenge.eventGroup?.memberCount),
            EventsFormatter.getEventStatusText(
                challengeFormatter,
                challenge.localizedStartTime,
                challenge.localizedEndTime
            ),
            EventsFormatter.hasEventEnded(challengeFormatter, challenge.endTime)
        )

        // ComparisonUser layout
        val isProgressActive = challengeFormatter.isComparisonActive(challenge)
        // Empty when comparison is inactive. Otherwise "1" when the user's progress is at least
        // the comparison user's, and "2" when it is lower. A tie such as 500 against 500 gives
        // "1".
        val result =
            if (!challengeFormatter.isComparisonActive(challenge)) ""
            else if (challenge.userStatus?.progress!! >= challenge.comparisonUser?.progress!!) {
                "1"
            } else "2"

        val currentUserName = userRepo.firstName().orEmpty()
        val currentUserPhoto = userRepo.avatarUrl().orEmpty()

        val totalProgress = challengeFormatter.formatProgress(
            challenge, challenge.userStatus?.progress
        )
        // Uses a strict comparison the other way round: "1" only when the comparison user is
        // ahead. A tie gives "2" here while result gives "1". Progress 300 against 500 gives
        // result "2" and isWinnerUser "1".
        val isWinnerUser =
            if (!challengeFormatter.isComparisonActive(challenge)) ""
            else if (challenge.comparisonUser?.progress!! > challenge.userStatus?.progress!!) {
                "1"
            } else "2"
        val comparisonUserName = challenge.comparisonUser?.userName ?: ""
        val comparisonUserPhoto = challenge.comparisonUser?.avatarUrl ?: ""
        val comparisonTotalProgress = challengeFormatter.formatProgress(
            challenge, challenge.comparisonUser?.progress
        )

        // Only distance challenges get a unit suffix, the short distance unit for the user's
        // locale and settings. Every other metric gets an empty suffix.
        val suffix = when (challenge.metric) {
            EventMetric.DISTANCES_EVENT -> DistanceFormatter.getDistanceUnitShort(challengeFormatter.context)
            else -> ""
        }
        // The third flag requires both a COMPLETED status and a passed end time.
        val comparisonBadgeImage = BadgeImage(
            challenge.badgeUrl,
            challenge.badgeUrl.isNotEmpty(),
            challenge.userStatus?.status == EventsUserStatus.COMPLETED &&
                    EventsFormatter.hasEventEnded(challengeFormatter, challenge.endTime)
        )

        val comparisonUsersUiModel = ComparisonUsersUiModel(
            isProgressActive,
            totalProgress,
            currentUserName,
            currentUserPhoto,
            comparisonTotalProgress,
            comparisonUserName,
            comparisonUserPhoto,
            result,
            isWinnerUser,
            suffix,
            comparisonBadgeImage
        )
        // UserProgress layout
        val isUserRanged = isUserProgressWithoutGoal(challenge)
        // Progress text for the no-goal layout. The flag on the next line is true only when
        // progress is exactly 0; a null progress gives false.
        val getFormattedUserPr = challengeFormatter.getProgressText(
            challenge,
            challenge.userStatus?.progress,
            ProgressType.USER_PROGRESS
        )
        val progressSubText = challenge.userStatus?.progress == 0L

        val badgeImageUserWithoutGoal = createBadgeImage(challenge)

        // Visible only for a started, joined competition whose goal is exactly 0 and that has no
        // comparison user.
        val userProgressWithoutGoalUiModel = UserProgressWithoutGoalUiModel(
            isUserRanged,
            getFormattedUserPr,
            progressSubText,
            badgeImageUserWithoutGoal
        )
        // UserProgress layout with goal
        val showProgressLayout = challenge.goal > 0 &&
                isActiveCompetitionWithoutComparison(challenge) && challenge.comparisonUser == null
        val getFormattedProgress = challengeFormatter.formatProgress(
            challenge, challenge.userStatus?.progress
        )
        val goalTextDescription = challengeFormatter.getGoalText(challenge, challenge.goal)
        val progressRatio = challengeFormatter.getProgressRatio(challenge,
            challenge.userStatus?.progress)

        val badgeImageUserWithGoal = createBadgeImage(challenge)
        // Visible only for a started, joined competition with a positive goal and no comparison
        // user. Because the no-goal layout needs a goal of exactly 0, the two layouts are never
        // visible together.
        val userProgressWithGoalUiModel = UserProgressWithGoalUiModel(
            showProgressLayout,
            getFormattedProgress,
            progressRatio,
            goalTextDescription,
            badgeImageUserWithGoal
        )
        // Collaborative challenge
        val topSection = challenge is CollaborationChallenge
        // For collaborations this is the community's completionProgress, with null treated as 0.
        // Every other type gets 0.
        val collaborationProgress = if (topSection) {
            (challenge as? CollaborationChallenge)?.completionProgress ?: 0L
        } else 0L
        // hasChallengeEnded is given the start time here, as in
        // isActiveCompetitionWithoutComparison. A trial event never shows this layout.
        val showCollaborativeLayout = topSection && challenge.hasGroup() &&
                EventsFormatter.hasChallengeEnded(
                        challengeFormatter,
                        challenge.localizedStartTime
                    ) && !isTrialEvent

        // Ratio of the community total to the goal, computed by the formatter.
        val collaborationChallengeGetProgress =
            challengeFormatter.getProgressRatio(challenge, collaborationProgress)
        val titleCollab =
            context.getString(R.string.challenges_collaborative_title_all_together)
        val textCollabTop =
            challengeFormatter.getProgressText(
                challenge, collaborationProgress, ProgressType.TOTAL_PROGRESS
            )
        val get75Goal = challengeFormatter.getGoalText(challenge, challenge.goal)
        val goalPositive = challenge.goal > 0
        val titleMyIndividual =
            context.getString(R.string.challenges_collaborative_title_individual_contribution)

        // A missing user progress is shown as a contribution of 0.
        val myIndividual = challengeFormatter.getProgressText(
            challenge,
            challenge.userStatus?.progress ?: 0L,
            ProgressType.USER_PROGRESS
        )
        val badgeImageCollaborative = createBadgeImage(challenge)
        // The seventh argument is fixed to false.
        val collaborativeChallengeUiModel = CollaborativeChallengeUiModel(
            showCollaborativeLayout,
            collaborationChallengeGetProgress,
            get75Goal,
            titleCollab,
            textCollabTop,
            goalPositive,
            false,
            titleMyIndividual,
            myIndividual,
            badgeImageCollaborative
        )
        // The first argument is fixed to true and the twenty-third to false. The rest follow the
        // locals above in order.
        return ChallengeViewState(
            true,
            title,
            timeFrame,
            instanceMessage,
            description,
            dates,
            sportIcon,
            sportName,
            goalQuantityIcon,
            goalText,
            isFinishButtonEnabled,
            eventProgress,
            isActiveChallenge,
            isUpcomingChallenge,
            isTrialEvent,
            isCommunityVisible,
            comparisonVisible,
            showCompleted,
            showParticipantDetails,
            showComparisonLayout,
            showCommunityLeaderboardButton,
            hamburgerMenuLinkUrl,
            false,
            isUserChallengeEligible,
            isGoalReached,
            progressShareText,
            join,
            campaignModel,
            isSlugEnabled,
            eventSlag,
            hasSlag,
            welcomeMessageChallengeEnded,
            badgeImage,
            badgeTitle,
            badgeDescription,
            bannerImageUiModel,
            comparisonUsersUiModel,
            userProgressWithGoalUiModel,
            userProgressWithoutGoalUiModel,
            collaborativeChallengeUiModel
        )
    }

    /**
     * The retry text is filled in, but the button stays hidden for the no-internet state.
     */
    fun buildNoInternetState() = ChallengeUiModel(
        null,
        uiModel = ErrorViewState(
            mainText = context.getString(R.string.challenges_no_internet_state),
            iconRes = R.drawable.ic_no_wifi,
            isCtaButtonVisible = false,
            ctaText = context.getString(R.string.challenges_retry)
        )
    )

    /**
     * Unlike the no-internet state, this one shows the retry button.
     */
    fun buildServiceUnavailableState() = ChallengeUiModel(
        null,
        uiModel = ErrorViewState(
            mainText = context.getString(R.string.challenges_list_service_not_available_message),
            iconRes = R.drawable.ic_ghost_neutral,
            isCtaButtonVisible = true,
            ctaText = context.getString(R.string.challenges_retry)
        )
    )

    /**
     * Builds the avatar strip and the completed-count label from a participants response. The
     * scroll view appears only when isUserAchieved is true and the response has at least one user.
     * Avatars keep response order.
     */
    fun buildParticipantsUiModel(
        isUserAchieved: Boolean,
        it: UserStatusResponse?,
        isCompleted: Boolean
    ): ParticipantsUiModel {
        val users = it?.users
        // Ids already added. Only the first user with a given id adds an avatar.
        val userList = HashSet<String?>()
        val showScrollView = if (isUserAchieved && users?.isNotEmpty() == true) {
            true
        } else false
        val listOfAvatars = ArrayList<Avatar>()
        users?.forEach { userStatus: UserStatus ->
            // Users without an id are never deduplicated
            if (!userList.contains(userStatus.userId)) {
                listOfAvatars.add(Avatar(userStatus.avatarUrl))
                userStatus.userId?.let { userId -> userList.add(userId) }
            }
        }
        // A null response or null overall count gives 0, and a count of 0 gives an empty label.
        val totalParticipants = it?.overallCount?.toInt() ?: 0

        val avatarClusterUiModel = AvatarClusterUiModel(
            listOfAvatars,
            if (totalParticipants == 0) "" else challengeFormatter.context.resources.getQuantityString(
                if (isCompleted) R.plurals.challenges_you_completed_the_challenge else R.plurals.challenges_other_completed_the_challenge,
                totalParticipants,
                NumberFormat.getNumberInstance(Locale.getDefault()).format(
                    when {
                        // When the current user completed the challenge, they are left out of the
                        // number shown. The plural form is still chosen from the full total:
                        // overallCount 5 picks the you-completed plural for 5 but formats 4 in the
                        // default locale.
                        isCompleted -> totalParticipants.minus(1)
                        else -> totalParticipants
                    }
                )
            )
        )
        return ParticipantsUiModel(
            avatarClusterUiModel,
            showScrollView
        )
    }

    /**
     * The when has no else branch, so it compiles only because these three subtypes cover every
     * Challenge. A competition without a comparison user shows the goal as its target. With a
     * comparison user it falls back to buildShareSuccessModel. A collaboration shows the user's
     * contribution and the community total. With a goal of 0 or below, both target strings are
     * empty.
     */
    fun buildShareUiModel(
        challenge: Challenge
    ): ShareSuccessUiModel {
        return when (challenge) {
            is CompetitionChallenge -> if (challenge.comparisonUser == null) ShareSuccessUiModel(
                challenge.badgeUrl,
                challenge.id,
                challenge.title,
                context.getString(R.string.challenges_share_progress_achieved),
                challengeFormatter.getProgressWithUnit(challenge),
                when (challenge.goal <= 0) {
                    true -> ""
                    false -> context.getString(R.string.challenges_share_progress_target)
                },
                when (challenge.goal <= 0) {
                    true -> ""
                    false ->
                        challengeFormatter.getProgressText(
                            challenge,
                            challenge.goal,
                            ProgressType.TOTAL_PROGRESS
                        ).toString()
                },
                ChallengeFormatter.isCompleted(challenge)
            )
            else buildShareSuccessModel(
                challenge
            )
            is CollaborationChallenge -> ShareSuccessUiModel(
                challenge.badgeUrl,
                challenge.id,
                challenge.title,
                context.getString(R.string.challenges_share_progress_i_contributed),
                challengeFormatter.getProgressWithUnit(challenge),
                context.getString(R.string.challenges_share_progress_we_achieved),
                challengeFormatter.getProgressText(
                    challenge,
                    challenge.completionProgress,
                    ProgressType.TOTAL_PROGRESS
                ).toString(),
                when (challenge.goal <= 0) {
                    true -> ""
                    false -> context.getString(R.string.challenges_share_progress_our_target)
                },
                when (challenge.goal <= 0) {
                    true -> ""
                    false -> challengeFormatter.getProgressText(
                        challenge,
                        challenge.goal,
                        ProgressType.TOTAL_PROGRESS
                    ).toString()
                },
                ChallengeFormatter.isCompleted(challenge)
            )
            is StreakChallenge -> buildShareSuccessModel(challenge)
        }
    }

    /**
     * The rank is shown only when the no-goal layout applies, the rank rule below does not exclude
     * it, the user's progress is not exactly 0, and userRanksValue is not blank. For example, a
     * rank of "  " or a progress of 0 hides it.
     */
    fun buildUserRankUiModel(challenge: Challenge, userRanksValue: String): UserRankUiModel {
        val rank = context.getString(R.string.challenges_rank)
        val showNoRank = isUserProgressWithoutGoal(challenge)
        // True only when progress is exactly 0. A null status or null progress gives false, which
        // keeps calculateDifference true.
        val isDifference = challenge.userStatus?.progress?.takeIf { progress -> progress == 0L }
            ?.let { difference -> difference == 0L }
            ?: false

        val calculateDifference = !isDifference

        // The rank is excluded for an ongoing, joined competition with goal 0, no active
        // comparison and no comparison user, where ongoing also requires
        // ChallengeFormatter.hasZeroProgress.
        val happening = isOngoingChallenge(challenge)
        val isRankApplicable = !(
                happening && challenge.goal == 0L && challenge is CompetitionChallenge &&
                        !challengeFormatter.isComparisonActive(challenge) && challenge.comparisonUser == null)

        val find = if (showNoRank && isRankApplicable && calculateDifference) {
            userRanksValue.isNotBlank()
        } else false
        return UserRankUiModel(rank, userRanksValue, find)
    }

    /**
     * True only when EventsFormatter places now between the localized start and end, the user has
     * joined, and ChallengeFormatter.hasZeroProgress holds. Used for the hasSlag flag and for rank
     * applicability.
     */
    fun isOngoingChallenge(challenge: Challenge): Boolean {
        return EventsFormatter.isEventOngoing(
            challengeFormatter,
            challenge.localizedStartTime,
            challenge.localizedEndTime
        ) && challenge.hasGroup() && ChallengeFormatter.hasZeroProgress(challenge)
    }

    /**
     * Passes the start time to EventsFormatter.hasChallengeEnded and also requires a joined
     * CompetitionChallenge with no comparison user. It drives both the goal layout and
     * isUserProgressWithoutGoal.
     */
    fun isActiveCompetitionWithoutComparison(challenge: Challenge) =
        EventsFormatter.hasChallengeEnded(
            challengeFormatter,
            challenge.localizedStartTime
        ) &&
                challenge.hasGroup() && challenge is CompetitionChallenge && challenge.comparisonUser == null

    /**
     * Requires a goal of exactly 0. A negative goal fits neither this check nor the goal layout's
     * goal > 0 check, so neither progress layout appears.
     */
    fun isUserProgressWithoutGoal(challenge: Challenge) =
        challenge.goal == 0L && isActiveCompetitionWithoutComparison(challenge) &&
                challenge.comparisonUser == null

    companion object {
        @JvmStatic
        fun createBadgeImage(challenge: Challenge) = BadgeImage(
            challenge.badgeUrl,
            challenge.badgeUrl.isNotEmpty(),
            challenge.userStatus?.status == EventsUserStatus.COMPLETED
        )

        /**
         * Static entry point that still needs a builder, because createLeaderboardParams reads the
         * builder's formatter and UserRepo. A challenge without an event group gets a member count
         * of 0.
         */
        @JvmStatic
        fun createLeaderboardUiModel(
            builder: ChallengesDetailUiStateBuilder,
            challenge: Challenge,
            type: LeaderboardParams.LeaderboardType
        ): LeaderboardUiModel {
            val memberCount = challenge.eventGroup?.memberCount ?: 0L
            return LeaderboardUiModel(
                builder.createLeaderboardParams(challenge, type, memberCount)
            )
        }
    }

    /**
     * Captures the challenge's timing flags at the moment of the call, so the parameters must be
     * rebuilt to reflect a later state.
     */
    fun createLeaderboardParams(
        challenge: Challenge,
        leaderboardType: LeaderboardParams.LeaderboardType,
        memberCount: Long
    ): LeaderboardParams {

        val eventId = challenge.id
        val isEventJoined = challenge.hasGroup()
        val isUpcoming = EventsFormatter.isChallengeUpcoming(
            challengeFormatter,
            challenge.localizedStartTime
        )
        val isOngoing = EventsFormatter.isEventOngoing(
            challengeFormatter,
            challenge.localizedStartTime,
            challenge.localizedEndTime
        )
        // hasEnded uses endTime, while the upcoming and ongoing checks use the localized start and
        // end times.
        val hasEnded =
            EventsFormatter.hasEventEnded(challengeFormatter, challenge.endTime)
        // Only DURATION_EVENT counts as duration based. Every other metric gives false.
        val isDurationBased = challenge.metric == EventMetric.DURATION_EVENT
        val userId = userRepo.guid()

        return LeaderboardParams(
            leaderboardType,
            eventId,
            isEventJoined,
            isUpcoming,
            isOngoing,
            hasEnded,
            isDurationBased,
            challenge.sportTypes,
            memberCount,
            userId
        )
    }
}

/*
 * Builds the user-facing text for challenge screens: welcome messages, progress values, goal and
 * participant labels, and progress ratios. It reads the challenge's metric, goal, time window,
 * group membership and the user's status, and reads the user's first name and unit system from
 * UserRepo. Timing checks (ended, ongoing) come from EventsFormatter, so results depend on the
 * current time. Distance values go through DistanceFormatter. Duration values go through
 * DurationFormatter with a TimeFormatter picked from the value's size, and are then styled by
 * formatValue.
 */
package com.dradatro.android.challenges.base

import android.app.Application
import android.content.Context
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import androidx.annotation.StringRes
import com.dradatro.android.events.domain.dates.EventsTimeUtils
import com.dradatro.android.events.domain.entities.events.Challenge
import com.dradatro.android.events.domain.entities.events.CollaborationChallenge
import com.dradatro.android.events.domain.entities.events.CompetitionChallenge
import com.dradatro.android.events.domain.entities.events.EventMetric
import com.dradatro.android.events.domain.entities.user.EventsUserStatus
import com.dradatro.android.events.features.ui.formatter.EventsFormatter
import com.dradatro.android.formatter.DistanceFormatter
import com.dradatro.android.formatter.DurationFormatter
import com.dradatro.android.formatter.FractionDigits
import com.dradatro.android.formatter.TextValueFormatter
import com.dradatro.android.formatter.TimeFormatter
import com.dradatro.android.formatter.ZeroFormatter
import com.dradatro.android.results.lite.R
import com.dradatro.android.user2.UnitSystemDistance
import com.dradatro.android.user2.UserRepo
import java.text.NumberFormat
import java.util.Locale

/**
 * Extends EventsFormatter with a fresh EventsTimeUtils, so every ended or ongoing check here uses
 * that helper together with the inherited context.
 */
internal class ChallengeFormatter(
    app: Application,
    internal val userRepo: UserRepo
) : EventsFormatter(app, EventsTimeUtils()) {

    /**
     * Applies the extra-small value style to each run of characters that are not digits, dots or
     * commas, such as unit letters, leaving the number itself unstyled.
     */
    fun formatValue(value: String) = TextValueFormatter.applyStyleToLetters(
        com.dradatro.android.zendesk.R.style.Dradatro_Text_ValueXS,
        context,
        value,
        "[^\\d\\.\\,]+"
    )

    /**
     * Branches are checked top to bottom, so their order decides the message: the ended checks
     * must come before the group and progress checks. Any challenge type other than competition or
     * collaboration yields an empty string.
     */
    fun getWelcomeMessage(challenge: Challenge): String {
        return when (challenge) {
            is CompetitionChallenge -> when {
                // An ended competition that the user completed gets the completed message, while
                // every other ended competition falls to the next branch's "over" message.
                hasEventEnded(this, challenge.endTime) && challenge.userStatus?.status == EventsUserStatus.COMPLETED ->
                    getFormattedString(
                        context,
                        R.string.challenges_welcome_joined_completed_positive_message
                    )
                // The later branches repeat hasGroup checks that earlier branches already settled,
                // so each one only adds its timing or progress condition.
                hasEventEnded(this, challenge.endTime) ->
                    context.getString(R.string.challenges_welcome_over_message)
                (!challenge.hasGroup()) ->
                    getStringWithUserName(R.string.challenges_welcome_message)
                (challenge.hasGroup() && !isEventOngoing(this, challenge.localizedStartTime, challenge.localizedEndTime)) ->
                    getStringWithUserName(R.string.challenges_welcome_joined_message)
                (
                    challenge.hasGroup() &&
                        isEventOngoing(this, 
                            challenge.localizedStartTime,
                            challenge.localizedEndTime
                        ) && hasZeroProgress(challenge)
                    ) ->
                    getStringWithUserName(R.string.challenges_welcome_joined_negative_message)
                ((challenge.userStatus?.progress != null && challenge.userStatus?.progress!! >= challenge.goal) && challenge.userStatus?.status == EventsUserStatus.COMPLETED) ->
                    getFormattedString(
                        context,
                        R.string.challenges_welcome_joined_completed_positive_message
                    )
                else ->
                    getStringWithUserName(R.string.challenges_welcome_joined_positive_message)
            }
            is CollaborationChallenge -> when {
                // For collaborations, the team's completionProgress is compared with the goal. The
                // user's own progress only chooses between the two wordings of each outcome.
                hasEventEnded(this, challenge.endTime) ->
                    context.getString(R.string.challenges_welcome_over_message)
                (!challenge.hasGroup()) ->
                    getStringWithUserName(R.string.challenges_welcome_message)
                (
                    challenge.hasGroup() &&
                        !isEventOngoing(this, 
                            challenge.localizedStartTime,
                            challenge.localizedEndTime
                        )
                    ) ->
                    getStringWithUserName(R.string.challenges_welcome_joined_message)
                (
                    challenge.hasGroup() &&
                        isEventOngoing(this, 
                            challenge.localizedStartTime,
                            challenge.localizedEndTime
                        )
                    ) -> {
                    // A goal of 0 means there is no team target, so the message depends only on
                    // whether the user has made any progress.
                    val collaborationGoal = challenge.goal
                    if (collaborationGoal == 0L) {
                        if (hasZeroProgress(challenge)) {
                            getStringWithUserName(R.string.challenges_welcome_joined_negative_message)
                        } else {
                            getStringWithUserName(R.string.challenges_welcome_joined_positive_message)
                        }
                    } else when {
                        // Example: goal 10000 with completionProgress 4000 lands here, giving the
                        // negative message if the user has no progress and the positive one
                        // otherwise.
                        challenge.completionProgress == 0L ||
                            challenge.completionProgress!! < collaborationGoal ->
                            if (hasZeroProgress(challenge)) {
                                getStringWithUserName(R.string.challenges_welcome_joined_negative_message)
                            } else {
                                getStringWithUserName(R.string.challenges_welcome_joined_positive_message)
                            }
                        // The team reached its goal. A user with zero progress is congratulated on
                        // the group result, while a user who contributed is thanked for helping.
                        challenge.completionProgress!! >= collaborationGoal ->
                            if (hasZeroProgress(challenge)) {
                                getFormattedString(
                                    context,
                                    R.string.challenges_welcome_message_group_goal_achieved_congratulations
                                )
                            } else {
                                getFormattedString(
                                    context,
                                    R.string.challenges_welcome_message_great_job_helping_achieve_the_group_goal
                                )
                            }
                        else -> getStringWithUserName(R.string.challenges_welcome_joined_positive_message)
                    }
                }
                else -> ""
            }
            else -> ""
        }
    }

    /**
     * Fills the resource's format argument with an empty string instead of the user's first name,
     * unlike getStringWithUserName.
     */
    private fun getFormattedString(context: Context, @StringRes textResId: Int): String {
        return context.getString(textResId, "")
    }

    /**
     * True only when all three hold: the user's progress is not 0 (a null status also passes this
     * check), the event has ended, and the goal is 0.
     */
    fun canJoin(challenge: Challenge): Boolean {
        return challenge.userStatus?.progress != 0L && hasEventEnded(this, challenge.endTime) && challenge.goal == 0L
    }

    /**
     * Needs a comparison user, a user status and a group membership, and the event must be either
     * running or already ended by its localized end time.
     */
    fun isComparisonActive(challenge: Challenge): Boolean {
        return challenge.comparisonUser != null && (
            challenge.userStatus != null && (
                challenge.comparisonUser != null &&
                    challenge.hasGroup() && (
                    isEventOngoing(this, 
                        challenge.localizedStartTime,
                        challenge.localizedEndTime
                    ) ||
                        hasEventEnded(this, challenge.localizedEndTime)
                    )
                )
            )
    }

    /**
     * Distance progress is formatted as a plain value with two fraction digits and no unit.
     * Duration progress picks its TimeFormatter via getTimeFormatter and is then styled. A null
     * progress is treated as 0.
     */
    fun formatProgress(challenge: Challenge, progress: Long?): SpannableString {
        return when (challenge.metric) {
            EventMetric.DISTANCES_EVENT -> SpannableString(
                DistanceFormatter.formatDistanceValue(
                    meters = (progress?.toFloat() ?: 0f).toLong(),
                    fractionDigits = FractionDigits.TWO
                )
            )
            else -> formatValue(
                formatDuration(
                    duration = progress,
                    formatter = getTimeFormatter(progress ?: 0)
                )
            )
        }
    }

    /**
     * A null duration is formatted as 0. REMOVE_ZERO_LEFT is passed so that leading zero units are
     * dropped.
     */
    fun formatDuration(duration: Long?, formatter: TimeFormatter) =
        DurationFormatter.formatDurationLocalized(
            context,
            duration ?: 0,
            formatter,
            ZeroFormatter.REMOVE_ZERO_LEFT
        )

    /**
     * Joins the formatted progress, a space, and the distance unit for distance challenges. Other
     * metrics get an empty unit, leaving a trailing space.
     */
    fun getProgressWithUnit(challenge: Challenge): String {
        return StringBuilder().run {
            append(formatProgress(challenge, progress = challenge.userStatus?.progress))
            append(' ')
            append(
                when (challenge.metric) {
                    EventMetric.DISTANCES_EVENT -> DistanceFormatter.getDistanceUnit(context)
                    else -> ""
                }
            )
        }.toString()
    }

    /**
     * Example: progress 7500 against a goal of 5000 gives 1.5, which is capped to 1. A goal of 0
     * or a null progress gives 0 instead of dividing.
     */
    fun getProgressRatio(challenge: Challenge, progress: Long?) = when {
        challenge.goal == 0L || progress == null -> 0f
        else -> (progress.toFloat() / challenge.goal.toFloat()).coerceAtMost(1f)
    }

    @Suppress("MagicNumber")
    fun getProgressText(
        challenge: Challenge,
        progress: Long?,
        progressType: ProgressType
    ): SpannableString {
        // Collaboration distances are shown as whole thousands with no fraction digits, while
        // other challenge types show the raw meters with two fraction digits.
        return when (challenge.metric) {
            EventMetric.DISTANCES_EVENT -> formatValue(
                DistanceFormatter.formatDistanceWithUnit(
                    meters = when (challenge) {
                        is CollaborationChallenge -> {
                            // Values from 500 to 999 are rounded up to 1000 so small team progress
                            // isn't shown as zero. Other values are floored to a thousand: 2750
                            // becomes 2000, and 300 becomes 0.
                            when (progress ?: 0L) {
                                in 500L until 1000L -> 1000L
                                else -> {
                                    val progressFraction = (progress ?: 0L).toFloat()
                                    (progressFraction - progressFraction % 1000).toLong()
                                }
                            }
                        }
                        else -> progress ?: 0L
                    }.toFloat(),
                    fractionDigits = FractionDigits.ZERO.takeIf { challenge is CollaborationChallenge }
                        ?: FractionDigits.TWO,
                    context = context
                )
            )

            // For durations (values in milliseconds), the total view switches to hours-only from
            // one hour upward. The user's own view uses the same size rules as formatProgress.
            EventMetric.DURATION_EVENT -> {
                formatValue(
                    formatDuration(
                        duration = progress,
                        formatter = when (progressType) {
                            ProgressType.TOTAL_PROGRESS -> {
                                if ((progress ?: 0L) >= 3_600_000)
                                    TimeFormatter.HH
                                else
                                    TimeFormatter.HH_MM
                            }
                            ProgressType.USER_PROGRESS -> getTimeFormatter(progress ?: 0L)
                        }
                    )
                )
            }
            else -> SpannableString("-")
        }
    }

    /**
     * The plural form is chosen from the count cast to Int, and the number is shown with the
     * default locale's grouping. A null count yields an empty string.
     */
    fun getParticipantsText(participantCount: Long?): String {
        return participantCount?.let {
            context.resources.getQuantityString(
                R.plurals.challenge_participants,
                participantCount.toInt(),
                NumberFormat.getNumberInstance(Locale.getDefault()).format(participantCount)
            )
        } ?: ""
    }

    /**
     * Only a positive goal produces text. The metric formatting is told whether the user's
     * distance unit system is metric.
     */
    fun getGoalText(challenge: Challenge, goal: Long): String {
        return when {
            goal > 0 -> {
                context.getString(
                    R.string.challenges_progress_bar_goal,
                    formatMetric(
                        challenge.metric,
                        goal,
                        userRepo.unitSystem() == UnitSystemDistance.METRIC
                    )
                )
            }
            else -> ""
        }
    }

    /**
     * Fills the resource's single format argument with the user's first name from UserRepo.
     */
    fun getStringWithUserName(@StringRes resId: Int) = context.getString(
        resId, userRepo.firstName()
    )

    companion object {
        const val DEFAULT_VALUE = 0
        val SMALL_TEXT_SPAN = RelativeSizeSpan(0.4f)

        // Example: 45000 ms uses SEC, 90000 ms uses HH_MM, and exactly 0 uses MM. Negative values
        // also fall through to SEC.
        fun getTimeFormatter(progressInMilliseconds: Long): TimeFormatter {
            return when {
                progressInMilliseconds >= 60_000 -> TimeFormatter.HH_MM
                progressInMilliseconds == 0L -> TimeFormatter.MM
                else -> TimeFormatter.SEC
            }
        }

        enum class ProgressType {
            TOTAL_PROGRESS, USER_PROGRESS
        }

        // Looks only at the status flag, not at progress or goal.
        fun isCompleted(challenge: Challenge): Boolean {
            return challenge.userStatus?.status == EventsUserStatus.COMPLETED
        }

        // A missing user status or a missing progress value counts the same as a progress of 0.
        fun hasZeroProgress(challenge: Challenge): Boolean {
            return challenge.userStatus?.progress == null ||
                challenge.userStatus?.progress == 0L
        }
    }
}

/*
 * Turns a RaceEvent into view state for the race details screen and for the share screen. Each
 * call builds the whole state from scratch and keeps nothing between calls. Timing checks delegate
 * to EventsFormatter through the shared RaceFormatter. toRaceViewState derives ended, ongoing and
 * participating flags once and combines them, so each section shows at a different stage of the
 * race. Strings, plurals and icons come from the app resources, which are read through both
 * context and formatter.context.
 */
package com.dradatro.android.races.features.details.viewmodel

import com.dradatro.android.events.features.ui.formatter.EventsFormatter
import android.content.Context
import android.text.SpannableString

import com.dradatro.android.events.domain.dates.EventsTimeUtils
import com.dradatro.android.events.domain.entities.events.EventMetric
import com.dradatro.android.events.domain.entities.events.RaceEvent
import com.dradatro.android.events.domain.entities.user.EventsUserStatus
import com.dradatro.android.events.features.camapigns.viewmodel.CampaignItem
import com.dradatro.android.events.features.camapigns.viewmodel.CampaignsUiModel
import com.dradatro.android.formatter.DistanceFormatter
import com.dradatro.android.formatter.DurationFormatter
import com.dradatro.android.formatter.FractionDigits
import com.dradatro.android.formatter.TimeFormatter
import com.dradatro.android.formatter.ZeroFormatter
import com.dradatro.android.races.features.RaceFormatter
import com.dradatro.android.races.features.details.view.features.DetailsCardItem
import com.dradatro.android.races.features.getPerKilometerValue
import com.dradatro.android.results.lite.R
import com.dradatro.android.sporttypes.SportType

import java.text.NumberFormat
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Locale

internal class RaceUiMapper(
    val context: Context,
    val formatter: RaceFormatter,
) {
    /**
     * Delegates to EventsFormatter with this mapper's formatter. toRaceViewState calls it with the
     * localized start and end times.
     */
    fun isActive(startTime: Long, endTime: Long) = EventsFormatter.isEventOngoing(formatter, startTime, endTime)

    /**
     * Called both with the raw race.endTime and with the localized end time. The two can give
     * different answers near the end boundary.
     */
    fun isEnded(endTime: Long) = EventsFormatter.hasEventEnded(formatter, endTime)

    /**
     * A missing userStatus yields zero duration and zero distance. The "_surrogate" suffix is
     * stripped from the owner type, so a type of "x_surrogate" becomes "x".
     */
    internal fun toShareSuccessViewState(event: RaceEvent): ShareSuccessViewState {
        val tag = "race_running"
        return ShareSuccessViewState(
            raceTitle = event.title,
            badgeIconUrl = event.badgeUrl,
            duration = formatter.formatStyledValue(
                DurationFormatter.formatClock(event.userStatus?.duration ?: 0L, false, true, false),
            ).toString(),
            durationTitle = context.getString(R.string.races_duration),
            distance = formatter.formatStyledValue(
                DistanceFormatter.formatDistanceWithUnit(
                    event.userStatus?.distance?.toFloat() ?: 0f,
                    FractionDigits.TWO,
                    formatter.context,
                ),
            ).toString(),
            distanceTitle = context.getString(R.string.races_distance),
            pace = formatter.formatPace(event.getPerKilometerValue()).toString(),
            paceTitle = context.getString(R.string.pace),
            tags = listOf(tag),
            ownerId = event.id,
            ownerType = event.type.replace("_surrogate", ""),
        )
    }

    /**
     * Builds every section of the details screen. The two callbacks are not invoked here: they are
     * only attached to the training plan cards.
     */
    fun toRaceViewState(
        race: RaceEvent,
        shouldAnimate: Boolean,
        onInviteClick: () -> Unit,
        onTrainingPlanClick: () -> Unit,
    ): RaceViewState {
        // Uses the raw endTime, while the ongoing checks below use the localized times.
        val isEnded = isEnded(race.endTime)
        // Leave is offered whenever the race has not ended, even if the user is not participating.
        // Invite also needs participation.
        val menuItems = MenuItemsViewState(
            title = race.title,
            isOver = isEnded,
            showInvite = race.eventGroup?.isParticipating == true && !isEnded,
            showLeave = !isEnded,
        )
        // Only offered when the group is known and the user is not a member yet
        val showJoin = race.eventGroup?.isParticipating == false && !isEnded
        // A null member count is treated as 0, which picks the zero plural form and formats "0".
        val participantsCount = race.eventGroup?.memberCount
        val numberFormat = NumberFormat.getNumberInstance(Locale.getDefault())
        val participantsValue = formatter.context.resources.getQuantityString(
            R.plurals.races_participants_values,
            participantsCount?.toInt() ?: 0,
            numberFormat.format(participantsCount ?: 0L),
        )
        val startTime = race.localizedStartTime
        val endTime = race.localizedEndTime
        // The localized epoch millis are read as UTC wall-clock time, so the day shown is the
        // localized day. The "dd" pattern pads single digits, so day 5 becomes "05".
        val startLocalDate = LocalDateTime.ofInstant(Instant.ofEpochMilli(startTime), ZoneOffset.UTC).toLocalDate()
        val dayOfMonth = startLocalDate.format(DateTimeFormatter.ofPattern("dd"))
        val month = EventsTimeUtils.getMonthShortName(startTime)
        val isOngoing = isActive(startTime, endTime)
        // The check mark shows only for a participant before the race starts, meaning neither
        // ongoing nor ended.
        val isChecked = race.eventGroup?.isParticipating == true && !isOngoing && !isEnded
        // && binds tighter than ||, so this reads as isEnded || (participating && ongoing).
        val showCardIcon = isEnded || race.eventGroup?.isParticipating == true && isOngoing
        val race3Status = race.userStatus?.status
        // A completed race shows the record icon. Every other status, including a null one, falls
        // back to the default sport icon.
        val roundIcon = if (race3Status == EventsUserStatus.COMPLETED) {
            R.drawable.record_32
        } else {
            SportType.getDefaultIconResId(formatter.context, 1)
        }
        // The branches are tried in order: completion beats ended, and ended beats ongoing. A user
        // who finished an ended race therefore sees the completed title.
        val joinedStatusText = when {
            race3Status == EventsUserStatus.COMPLETED -> formatter.context.getString(R.string.races_race_completed)
            isEnded(race.endTime) -> formatter.context.getString(R.string.races_event_ended)
            isActive(startTime, endTime) -> formatter.context.getString(R.string.races_start_race_joined_message)
            else -> formatter.context.getString(R.string.races_your_joined)
        }
        // A completed race replaces the timing-based status text with the completion message.
        val statusText = if (race3Status == EventsUserStatus.COMPLETED) {
            formatter.context.getString(R.string.races_race_completed_message)
        } else {
            EventsFormatter.getEventStatusText(formatter, startTime, endTime)
        }
        // Same value as isOngoing. It is kept as a separate name because it drives isHappening,
        // the leaderboard and the start-race section.
        val canJoin = isActive(startTime, endTime)
        val topCard = TopCardViewState(
            showJoinedCard = isEnded || race.eventGroup?.isParticipating == true,
            showJoinButton = showJoin,
            raceTitle = race.title,
            participants = participantsValue,
            day = dayOfMonth,
            month = month,
            showCheckMark = isChecked,
            showCardIcon = showCardIcon,
            cardIcon = roundIcon,
            cardTitle = joinedStatusText,
            cardMessage = statusText,
            isHappening = canJoin,
        )
        val header = HeaderViewState(
            imageUrl = race.bannerUrl,
            isVirtual = race.isVirtual,
            isOver = isEnded,
        )
        val datesLabel = context.getString(R.string.races_dates)
        val datesValue = formatter.getFullDate(startTime)
        val datesInfo = InfoItem(
            url = null,
            icon = R.drawable.calendar_32,
            title = datesLabel,
            value = datesValue,
            show = true,
        )
        val targetInfo = InfoItem(
            url = null,
            icon = when (race.metric) {
                EventMetric.DISTANCES_EVENT -> R.drawable.street_32
                else -> R.drawable.clock_32
            },
            title = context.getString(R.string.races_target),
            value = formatter.formatRace(race),
            show = true,
        )
        val sportIcon = formatter.getSportIcon(race.sportTypes)
        val sportTitle = context.getString(R.string.races_sport_types)
        val sportValue = formatter.getSportNames(race.sportTypes)
        val sportInfo = InfoItem(
            url = null,
            icon = sportIcon,
            title = sportTitle,
            value = sportValue,
            show = true,
        )

        // Same split as the target icon: distance races get the distances rule, and every other
        // metric gets the duration rule.
        val ruleValue = when (race.metric) {
            EventMetric.DISTANCES_EVENT -> formatter.context.getString(R.string.races_rules_distances_message)
            else -> formatter.context.getString(R.string.races_rules_duration_message)
        }
        val ruleInfo = InfoItem(
            url = null,
            icon = R.drawable.flag_32,
            title = context.getString(R.string.races_rules_titles),
            value = ruleValue,
            show = true,
        )
        val rewardIcon = R.drawable.gift_32
        val rewardTitle = context.getString(R.string.races_rewards_title)
        val rewardMessage = formatter.getFullDate(startTime)
        val rewardInfo = InfoItem(
            url = null,
            icon = rewardIcon,
            title = rewardTitle,
            value = rewardMessage,
            show = false,
        )
        // The badge item is always built. An empty badgeUrl hides its row.
        val isBadgeVisible = race.badgeUrl.isNotEmpty()
        val badgeInfo = InfoItem(
            url = race.badgeUrl,
            icon = 0,
            title = context.getString(R.string.races_badge_title),
            value = context.getString(R.string.races_badge_message),
            show = isBadgeVisible,
        )
        // The arguments are positional, so their order must match the InformationViewState
        // constructor.
        val information = InformationViewState(
            datesInfo,
            targetInfo,
            sportInfo,
            ruleInfo,
            rewardInfo,
            badgeInfo,
        )
        val description = DescriptionViewState(description = race.description)
        // Positions are 1-based, so the first campaign gets position 1.
        val items = race.campaigns.mapIndexed { i, item ->
            CampaignItem(
                title = item.title,
                description = item.description,
                imageUrl = item.campaignImageUrl,
                urlLink = item.website,
                placeHolder = R.drawable.img_campaign_generic,
                position = i + 1,
                label = item.buttonLabel,
            )
        }
        // With no campaigns the section is hidden and the list is empty.
        val campaigns = CampaignsUiModel(
            showCampaign = race.campaigns.isNotEmpty(),
            campaigns = items,
        )
        // Shown to participants once the race is ongoing or over. This end check uses the
        // localized endTime, unlike the isEnded value above.
        val leaderboard = LeaderboardViewState(
            show = (canJoin || isEnded(endTime)) && race.eventGroup?.isParticipating == true,
        )
        // Shown to participants only before the race starts, which is the complement of the
        // leaderboard window. Both cards are always in the list and carry the caller's callbacks.
        val trainingPlan = TrainingPlanViewState(
            show = !canJoin && !isEnded(endTime) && race.eventGroup?.isParticipating == true,
            list = listOf(
                DetailsCardItem(
                    icon = R.drawable.bust_48,
                    title = context.getString(R.string.races_invite_followers_title),
                    description = context.getString(R.string.races_invite_followers_message),
                    ctaText = context.getString(R.string.races_invite_followers_button),
                    onItemSelected = onInviteClick,
                ),
                DetailsCardItem(
                    icon = R.drawable.strength_training_48,
                    title = context.getString(R.string.races_training_plan_title),
                    description = context.getString(R.string.races_training_plans_message),
                    ctaText = context.getString(R.string.races_start_training_plan),
                    onItemSelected = onTrainingPlanClick,
                ),
            ),
        )
        val status = race.userStatus
        // A null userStatus counts as not completed, so an ongoing race still shows this section
        // to a participant without a status.
        val startRace = StartRaceViewState(
            message = formatter.context.getString(
                R.string.races_start_race_message,
                formatter.formatRace(race),
            ),
            firstName = formatter.userData.firstName,
            show = canJoin && race.eventGroup?.isParticipating == true && status?.status != EventsUserStatus.COMPLETED,
        )
        // Shown only to a participant whose status is COMPLETED. Progress falls back to "-" when
        // there is no status or when the metric is neither duration nor distance.
        val congratulation = CongratulationViewState(
            show = status?.status == EventsUserStatus.COMPLETED && race.eventGroup?.isParticipating == true,
            message = formatter.context.getString(R.string.races_congratulation_message, formatter.formatRace(race)),
            progressTitle = when (race.metric) {
                EventMetric.DURATION_EVENT -> formatter.context.getString(R.string.races_total_duration)
                EventMetric.DISTANCES_EVENT -> formatter.context.getString(R.string.races_total_distance)
                else -> "-"
            },
            progress = status?.let {
                when (race.metric) {
                    EventMetric.DURATION_EVENT -> formatter.formatStyledValue(
                        DurationFormatter.formatDurationLocalized(
                            formatter.context,
                            it.duration,
                            TimeFormatter.HH_MM_SEC,
                            ZeroFormatter.REMOVE_ZERO_LEFT,
                        )
                    )

                    EventMetric.DISTANCES_EVENT -> formatter.formatStyledValue(
                        DistanceFormatter.formatDistanceWithUnit(it.distance.toFloat(), FractionDigits.TWO, formatter.context),
                    )

                    else -> SpannableString("-")
                }
            } ?: SpannableString("-"),
            paceTitle = formatter.context.getString(R.string.races_pace),
            pace = formatter.formatPace(race.getPerKilometerValue()),
            badgeImage = race.badgeUrl,
        )
        // Every section is always present. Visibility is carried by each section's own show flags.
        return RaceViewState(
            shouldAnimate = shouldAnimate,
            menuItems = menuItems,
            topCard = topCard,
            header = header,
            information = information,
            description = description,
            campaigns = campaigns,
            leaderboard = leaderboard,
            trainingPlan = trainingPlan,
            startRace = startRace,
            congratulation = congratulation,
        )
    }
}

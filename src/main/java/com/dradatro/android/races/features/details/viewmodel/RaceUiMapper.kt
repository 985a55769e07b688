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
    private val context: Context,
    private val formatter: RaceFormatter,
) {
    private fun isActive(startTime: Long, endTime: Long) = formatter.isEventOngoing(startTime, endTime)

    private fun isEnded(endTime: Long) = formatter.hasEventEnded(endTime)

    /**
     * A missing userStatus yields zero duration and zero distance instead of failing.
     */
    internal fun toShareSuccessViewState(event: RaceEvent): ShareSuccessViewState {
        val tag = "race_running"
        return ShareSuccessViewState(
            eventTitle = event.title,
            eventLogoBagdeImageUrl = event.badgeUrl,
            durationValue = formatter.formatStyledValue(
                DurationFormatter.formatDuration(event.userStatus?.duration ?: 0L, false, true, false),
            ).toString(),
            durationTitle = context.getString(R.string.races_duration),
            distanceValue = formatter.formatStyledValue(
                DistanceFormatter.formatDistance(
                    event.userStatus?.distance ?: 0f,
                    FractionDigits.TWO,
                    formatter.context,
                ),
            ).toString(),
            distanceTitle = context.getString(R.string.races_distance),
            paceValue = formatter.formatPace(event.getPerKilometerValue()).toString(),
            paceTitle = context.getString(R.string.pace),
            facebookTags = listOf(tag),
            eventId = event.id,
            eventType = event.type.replace("_surrogate", ""),
        )
    }

    fun toRaceViewState(
        race: RaceEvent,
        shouldAnimate: Boolean,
        onInviteClick: () -> Unit,
        onTrainingPlanClick: () -> Unit,
    ): RaceViewState {
        val isEnded = isEnded(race.endTime)
        val menuItems = MenuItemsViewState(
            title = race.title,
            isEnded = isEnded,
            isShareVisible = race.eventGroup?.isMember == true && !isEnded,
            isVisibleInLeaderboard = !isEnded,
        )
        // Only offered when the group is known and the user is not a member yet
        val showJoin = race.eventGroup?.isMember == false && !isEnded
        // A null count selects the zero plural form and displays "0". The plural form comes from
        // the count as Int, while the shown number is formatted from the original value.
        val participantsCount = race.eventGroup?.memberCount
        // Uses device-locale grouping, so 12345 shows as "12,345" in an English locale.
        val numberFormat = NumberFormat.getNumberInstance(Locale.getDefault())
        val participantsValue = formatter.context.resources.getQuantityString(
            R.plurals.races_participants_values,
            participantsCount?.toInt() ?: 0,
            numberFormat.format(participantsCount ?: 0L),
        )
        val startTime = race.localizedStartTime
        val endTime = race.localizedEndTime
        // The value is read as UTC so the device zone adds no second shift. Epoch 0 gives day
        // "01".
        val startLocalDate = LocalDateTime.ofInstant(Instant.ofEpochMilli(startTime), ZoneOffset.UTC).toLocalDate()
        val dayOfMonth = startLocalDate.format(DateTimeFormatter.ofPattern("dd"))
        val month = EventsTimeUtils.getMonthShortName(startTime)
        // Activity is judged on the localized times, while isEnded above uses race.endTime.
        val isOngoing = isActive(startTime, endTime)
        // Only members see the check, and only while the race is neither ongoing nor ended.
        val isChecked = race.eventGroup?.isMember == true && !isOngoing && !isEnded
        // `&&` binds tighter than `||`, so every ended race shows the icon. Otherwise only members
        // during an ongoing race see it.
        val showCardIcon = isEnded || race.eventGroup?.isMember == true && isOngoing
        val race3Status = race.userStatus?.status
        // Any status other than COMPLETED, including no user status, falls back to the default
        // sport icon.
        val roundIcon = if (race3Status == EventsUserStatus.COMPLETED) {
            R.drawable.record_32
        } else {
            SportType.getDefaultIconResId(formatter.context, 1)
        }
        // Branch order matters: COMPLETED wins over ended, and ended wins over active. A user who
        // finished an ended race therefore sees the completed text.
        val joinedStatusText = when {
            race3Status == EventsUserStatus.COMPLETED -> formatter.context.getString(R.string.races_race_completed)
            isEnded(race.endTime) -> formatter.context.getString(R.string.races_event_ended)
            isActive(startTime, endTime) -> formatter.context.getString(R.string.races_start_race_joined_message)
            else -> formatter.context.getString(R.string.races_your_joined)
        }
        val statusText = if (race3Status == EventsUserStatus.COMPLETED) {
            formatter.context.getString(R.string.races_race_completed_message)
        } else {
            EventsFormatter.getEventStatusText(formatter, startTime, endTime)
        }
        // Joining is offered exactly while the race is active, so this always equals isOngoing.
        val canJoin = isActive(startTime, endTime)
        val topCard = TopCardViewState(
            isParticipating = isEnded || race.eventGroup?.isMember == true,
            showJoin = showJoin,
            title = race.title,
            participantsValue = participantsValue,
            dayOfMonth = dayOfMonth,
            month = month,
            isChecked = isChecked,
            showCardIcon = showCardIcon,
            roundIcon = roundIcon,
            joinedStatusText = joinedStatusText,
            statusText = statusText,
            canJoin = canJoin,
        )
        val header = HeaderViewState(
            url = race.bannerUrl,
            isVirtual = race.isVirtual,
            isEnded = isEnded,
        )
        val datesLabel = context.getString(R.string.races_dates)
        val datesValue = formatter.getFullDate(startTime)
        val datesInfo = InfoItem(
            iconUrl = null,
            icon = R.drawable.calendar_32,
            label = datesLabel,
            value = datesValue,
            showDivider = true,
        )
        val targetInfo = InfoItem(
            iconUrl = null,
            icon = when (race.metric) {
                EventMetric.Distance -> R.drawable.street_32
                else -> R.drawable.clock_32
            },
            label = context.getString(R.string.races_target),
            value = formatter.formatRace(race),
            showDivider = true,
        )
        val sportIcon = formatter.getSportIcon(race.sportTypes)
        val sportTitle = context.getString(R.string.races_sport_types)
        val sportValue = formatter.getSportNames(race.sportTypes)
        val sportInfo = InfoItem(
            iconUrl = null,
            icon = sportIcon,
            label = sportTitle,
            value = sportValue,
            showDivider = true,
        )

        val ruleValue = when (race.metric) {
            EventMetric.Distance -> formatter.context.getString(R.string.races_rules_distances_message)
            else -> formatter.context.getString(R.string.races_rules_duration_message)
        }
        val ruleInfo = InfoItem(
            iconUrl = null,
            icon = R.drawable.flag_32,
            label = context.getString(R.string.races_rules_titles),
            value = ruleValue,
            showDivider = true,
        )
        val rewardIcon = R.drawable.gift_32
        val rewardTitle = context.getString(R.string.races_rewards_title)
        val rewardMessage = formatter.getFullDate(startTime)
        val rewardInfo = InfoItem(
            iconUrl = null,
            icon = rewardIcon,
            label = rewardTitle,
            value = rewardMessage,
            showDivider = false,
        )
        // The badge item is always built. An empty badgeUrl only turns its divider off.
        val isBadgeVisible = race.badgeUrl.isNotEmpty()
        // 0 is never a valid resource id, so this item depends on iconUrl for its image.
        val badgeInfo = InfoItem(
            iconUrl = race.badgeUrl,
            icon = 0,
            label = context.getString(R.string.races_badge_title),
            value = context.getString(R.string.races_badge_message),
            showDivider = isBadgeVisible,
        )
        val information = InformationViewState(
            datesInfo,
            targetInfo,
            sportInfo,
            ruleInfo,
            rewardInfo,
            badgeInfo,
        )
        val description = DescriptionViewState(text = race.description)
        // actionLogoNumber is 1-based: the first campaign gets 1.
        val items = race.campaigns.mapIndexed { i, item ->
            CampaignItem(
                title = item.title,
                description = item.description,
                image = item.campaignImageUrl,
                actionUrl = item.website,
                actionLogo = R.drawable.img_campaign_generic,
                actionLogoNumber = i + 1,
                buttonText = item.buttonLabel,
            )
        }
        // With no campaigns the carousel is hidden and items is empty.
        val campaigns = CampaignsUiModel(
            showCarousel = race.campaigns.isNotEmpty(),
            items = items,
        )
        // For members, this and trainingPlan.show are complementary. The leaderboard message
        // covers the active and ended phases, and the training plan covers the rest, so they never
        // show together.
        val leaderboard = LeaderboardViewState(
            showMessage = (canJoin || isEnded(endTime)) && race.eventGroup?.isMember == true,
        )
        // Cards keep this order: invite first, then training plan. The click lambdas are only
        // stored here, not invoked.
        val trainingPlan = TrainingPlanViewState(
            show = !canJoin && !isEnded(endTime) && race.eventGroup?.isMember == true,
            items = listOf(
                DetailsCardItem(
                    iconRes = R.drawable.bust_48,
                    title = context.getString(R.string.races_invite_followers_title),
                    message = context.getString(R.string.races_invite_followers_message),
                    actionText = context.getString(R.string.races_invite_followers_button),
                    action = onInviteClick,
                ),
                DetailsCardItem(
                    iconRes = R.drawable.strength_training_48,
                    title = context.getString(R.string.races_training_plan_title),
                    message = context.getString(R.string.races_training_plans_message),
                    actionText = context.getString(R.string.races_start_training_plan),
                    action = onTrainingPlanClick,
                ),
            ),
        )
        val status = race.userStatus
        // Shown to members during the race until their status is COMPLETED. Congratulation takes
        // over from then on, so the two never show together.
        val startRace = StartRaceViewState(
            userAction = formatter.context.getString(
                R.string.races_start_race_message,
                formatter.formatRace(race),
            ),
            userName = formatter.user.name,
            show = canJoin && race.eventGroup?.isMember == true && status?.status != EventsUserStatus.COMPLETED,
        )
        val congratulation = CongratulationViewState(
            show = status?.status == EventsUserStatus.COMPLETED && race.eventGroup?.isMember == true,
            message = formatter.context.getString(R.string.races_congratulation_message, formatter.formatRace(race)),
            progressTitle = when (race.metric) {
                EventMetric.Duration -> formatter.context.getString(R.string.races_total_duration)
                EventMetric.Distance -> formatter.context.getString(R.string.races_total_distance)
                else -> "-"
            },
            progressValue = status?.let {
                when (race.metric) {
                    EventMetric.Duration -> formatter.formatStyledValue(
                        DurationFormatter.formatDurationLocalized(
                            formatter.context,
                            it.duration,
                            TimeFormatter.HH_MM_SEC,
                            ZeroFormatter.REMOVE_ZERO_LEFT,
                        )
                    )

                    // A null distance is formatted as 0.
                    EventMetric.Distance -> formatter.formatStyledValue(
                        DistanceFormatter.formatDistance(it.distance ?: 0f, FractionDigits.TWO, formatter.context),
                    )

                    else -> SpannableString("-")
                }
            } ?: SpannableString("-"),
            speedTitle = formatter.context.getString(R.string.races_pace),
            speedValue = formatter.formatPace(race.getPerKilometerValue()),
            badgeUrl = race.badgeUrl,
        )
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

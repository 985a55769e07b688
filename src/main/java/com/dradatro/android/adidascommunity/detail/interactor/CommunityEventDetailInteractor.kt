/*
 * Supplies the event detail screen with display strings, restriction messages and location access
 * for joining. Most methods turn an Event or EventGroup.Restriction into text by resolving string
 * resources and Android date formatting through the injected context. Restrictions take two steps:
 * getEventRestriction picks the first blocking restriction, and getRestrictionMessage explains it.
 * Joining depends on location: isEventJoinable and requestPermission deal with the fine location
 * permission, and joinEvent then yields one device location after a location settings check.
 * Several methods cast the context to FragmentActivity, so it must be an activity.
 */
package com.dradatro.android.adidascommunity.detail.interactor

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.location.Location
import android.text.format.DateFormat
import android.text.format.DateUtils
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.location.LocationRequest
import com.patloew.rxlocation.RxLocation
import com.dradatro.android.adidascommunity.RtAdidasCommunity
import com.dradatro.android.adidascommunity.info.ARBadges
import com.dradatro.android.events.domain.entities.events.ARGearEvent
import com.dradatro.android.events.domain.entities.events.ARMindsetEvent
import com.dradatro.android.events.domain.entities.events.ARMobilityEvent
import com.dradatro.android.events.domain.entities.events.ARNutritionEvent
import com.dradatro.android.events.domain.entities.events.ARRaceEvent
import com.dradatro.android.events.domain.entities.events.ARRecoveryEvent
import com.dradatro.android.events.domain.entities.events.ARSocialEvent
import com.dradatro.android.events.domain.entities.events.DistanceEvent
import com.dradatro.android.events.domain.entities.events.Event
import com.dradatro.android.events.domain.entities.events.RunningEvent
import com.dradatro.android.events.domain.entities.events.WorkoutEvent
import com.dradatro.android.events.domain.entities.events.YogaEvent
import com.dradatro.android.events.domain.entities.groups.EventGroup
import com.dradatro.android.events.domain.entities.groups.EventGroup.Restriction.INVALID_AGE as AGE
import com.dradatro.android.events.domain.entities.groups.EventGroup.Restriction.LEAVE_TIME_OVER as CAPTAIN
import com.dradatro.android.events.domain.entities.groups.EventGroup.Restriction.WRONG_GENDER as GENDER
import com.dradatro.android.events.domain.entities.groups.EventGroup.Restriction.GROUP_MEMBERSHIP_MISSING as GROUP_NO_MEMBER
import com.dradatro.android.events.domain.entities.groups.EventGroup.Restriction.JOIN_TIME_OVER
import com.dradatro.android.events.domain.entities.groups.EventGroup.Restriction.MAX_LEVEL_EXCEEDED as MAX_BADGE
import com.dradatro.android.events.domain.entities.groups.EventGroup.Restriction.MIN_LEVEL_NOT_REACHED as MIN_BADGE
import com.dradatro.android.events.domain.entities.groups.EventGroup.Restriction.GROUP_MEMBERSHIP_MISSING as NOT_A_GROUP_MEMBER
import com.dradatro.android.events.domain.entities.groups.EventGroup.Restriction.MAX_MEMBERS_COUNT_REACHED as NUM_PARTICIPANTS
import com.dradatro.android.events.domain.entities.groups.EventGroup.Restriction.OVERLAPPING_EVENT
import com.dradatro.android.events.domain.entities.restrictions.Restrictions
import com.dradatro.android.formatter.DistanceFormatter
import com.dradatro.android.formatter.FractionDigits
import com.dradatro.android.permissions.RtPermissions
import com.dradatro.android.permissions.data.RtPermission
import com.dradatro.android.results.lite.R
import com.dradatro.android.user2.UserRepo
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Implements the detail screen's interactor contract, using the context for every string resource,
 * date format and permission call.
 */
class CommunityEventDetailInteractor(val context: Context, val userRepo: UserRepo) : com.dradatro.android.adidascommunity.detail.CommunityEventDetailInteractor {
    /**
     * Shared by joinEvent for both the location settings check and the location updates.
     */
    val rxLocation = RxLocation(context)

    override fun getEventSubtitle(event: Event): String {
        // Only a DistanceEvent with a non-null distance gets a subtitle, and every other event
        // yields an empty string.
        val distance = (event as? DistanceEvent)?.distance
        return if (distance != null) {
            // Renders the distance with its unit and two fraction digits.
            DistanceFormatter.formatDistanceWithUnit(distance,
                    FractionDigits.TWO,
                    context)
        } else ""
    }

    /**
     * The event counts as joinable only once fine location is granted, and the context must be a
     * FragmentActivity or the cast throws ClassCastException.
     */
    override fun isEventJoinable() = RtPermissions.isGranted(context as FragmentActivity, ACCESS_FINE_LOCATION)

    override fun getRestrictionText(restriction: EventGroup.Restriction): String {
        // Only a missing group membership or an expired leave time produces text, and both share
        // the leave-not-allowed message. Any other restriction yields an empty string.
        return when (restriction) {
            NOT_A_GROUP_MEMBER, CAPTAIN -> R.string.ar_event_details_leave_event_not_allowed.getStringOrEmpty()
            else -> ""
        }
    }

    @SuppressLint("MissingPermission")
    override fun joinEvent() : Single<Location> {
        // Requests high-accuracy updates every 2000 ms, and the chain below keeps only the first
        // fix.
        val locationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(2000)

        // Checks the device location settings against the request and lets the library handle a
        // resolution if they do not satisfy it. It completes or errors without emitting a value.
        val saveLocation = rxLocation.settings().checkAndHandleResolutionCompletable(locationRequest)
        // Takes only the first update and turns an empty stream into an error. It fails with a
        // timeout if no fix arrives within 10 seconds, timed on the computation scheduler.
        val currentLocation = rxLocation.location().updates(locationRequest).firstOrError().timeout(10, TimeUnit.SECONDS, Schedulers.computation())

        // delaySubscription holds off subscribing to location updates until the settings check
        // completes, so updates are never requested before it. If the check errors, the Single
        // fails with that error and no location is requested.
        return currentLocation.delaySubscription(saveLocation)
    }

    override fun createEventIntent(event: Event, slug: String): Intent {
        val name = userRepo.firstName().toString() + " " + userRepo.lastName().toString()

        val url = "https://www.community.example/groups/$slug/events/${event.id}"
        // Resolving the community configuration here always ends in a failure
        RtAdidasCommunity.getConfig(context)
        throw NullPointerException()
    }

    override fun getEventLocation(event: Event): String {
        // Formats the span from startTime to endTime as times only, so an event from 9:00 to 10:30
        // reads as a time range.
        return DateUtils.formatDateRange(context, event.startTime, event.endTime, DateUtils.FORMAT_SHOW_TIME)
    }

    override fun getEventTypeLabelRes(event: Event): Int {
        // Running and race events map to the check-in info text, and every other type maps to the
        // check-in description.
        return when(event) {
            is RunningEvent, is ARRaceEvent -> R.string.ar_event_details_manual_check_in_info
            else -> R.string.ar_event_details_manual_check_in_description
        }
    }

    override fun getEventDescription(event: Event): String {
        // Delegates to the event's own start-date formatting with this context.
        return event.formatStartDate(context)
    }

    /**
     * Pairs the event's icon resource with a localized category label. Any event type not listed
     * gets an empty label but still keeps its icon.
     */
    override fun getEventStatus(event: Event) =
        Pair(event.getEventIconRes(), when (event) {
            is RunningEvent -> context.getString(R.string.ar_event_category_run)
            is YogaEvent -> context.getString(R.string.ar_event_category_yoga)
            is WorkoutEvent -> context.getString(R.string.ar_event_category_workout)
            is ARSocialEvent -> context.getString(R.string.ar_event_category_social)
            is ARNutritionEvent -> context.getString(R.string.ar_event_category_nutrition)
            is ARMindsetEvent -> context.getString(R.string.ar_event_category_mindset)
            is ARMobilityEvent -> context.getString(R.string.ar_event_category_mobility)
            is ARGearEvent -> context.getString(R.string.ar_event_category_gear)
            is ARRecoveryEvent -> context.getString(R.string.ar_event_category_recovery)
            is ARRaceEvent -> context.getString(R.string.ar_event_category_race)
            else -> ""
        })


    /**
     * Emits only the first permission result of the request stream, or an error if the stream ends
     * without one. Like isEventJoinable, it needs the context to be a FragmentActivity.
     */
    override fun requestPermission(): Single<RtPermission> =
            RtPermissions.requestPermissions(context as FragmentActivity, ACCESS_FINE_LOCATION).firstOrError()

    @SuppressLint("SimpleDateFormat")
    override fun formatTimestamp(timestamp: Long): String {
        // Asks the default locale for its best pattern for a two-digit day-of-month skeleton, so
        // only the day is shown, typically "05" for a timestamp on the fifth.
        val pattern = DateFormat.getBestDateTimePattern(Locale.getDefault(), "dd")
        val format = SimpleDateFormat(pattern)
        // SimpleDateFormat accepts the Long as epoch milliseconds and formats it in the default
        // time zone.
        return format.format(timestamp)
    }

    override fun getEventName(event: Event): String {
        // Formats only startTime. The flags ask for an abbreviated month and drop the month day,
        // the year and the noon wording.
        return DateUtils.formatDateTime(context, event.startTime, DateUtils.FORMAT_ABBREV_MONTH or DateUtils.FORMAT_NO_NOON or DateUtils.FORMAT_NO_MONTH_DAY or DateUtils.FORMAT_NO_YEAR)
    }

    override fun getEventRestriction(event: Event?) =
            event?.eventGroup?.restrictions?.filterNot { it == OVERLAPPING_EVENT }?.firstOrNull()

    override fun getRestrictionMessage(restriction: EventGroup.Restriction?, restrictions: Restrictions?, groupName: String?): String {
        // GROUP_NO_MEMBER and NOT_A_GROUP_MEMBER alias the same GROUP_MEMBERSHIP_MISSING value.
        // OVERLAPPING_EVENT is still handled here for callers that pass it directly, since
        // getEventRestriction never returns it. Null and unlisted restrictions give an empty
        // string.
        return when (restriction) {
            GROUP_NO_MEMBER -> {
                // Inserts the group name into the message when it is known, and otherwise uses the
                // variant without a name.
                if (groupName != null) {
                    context.getString(R.string.ar_event_details_join_event_restriction_not_a_group_member, groupName)
                } else {
                    R.string.ar_event_details_join_event_restriction_not_a_group_member_no_group_name.getStringOrEmpty()
                }
            }
            // Badge messages take their level from restrictions, and a null restrictions object or
            // null level falls through to the fallback text in getBadgeMessage.
            MIN_BADGE -> restrictions?.minAdidasRunnersLevel.getBadgeMessage(R.string.ar_event_details_join_event_restriction_min_badge_not_reached)
            MAX_BADGE -> restrictions?.maxAdidasRunnersLevel.getBadgeMessage(R.string.ar_event_details_join_event_restriction_max_badge_not_reached)
            JOIN_TIME_OVER -> R.string.ar_event_details_join_event_restriction_join_time_over.getStringOrEmpty()
            NUM_PARTICIPANTS -> R.string.ar_event_details_join_event_restriction_max_participants_count_reached.getStringOrEmpty()
            GENDER -> {
                // The comparison ignores case, so "m" or "M" gives the men-only text. Any other
                // value, including a null gender or null restrictions, gives the women-only text.
                val genderText = if ("M".equals(restrictions?.gender, true)) R.string.ar_event_details_join_event_restriction_men_only else R.string.ar_event_details_join_event_restriction_women_only
                genderText.getStringOrEmpty()
            }
            AGE -> R.string.ar_event_details_join_event_restriction_invalid_age.getStringOrEmpty()
            OVERLAPPING_EVENT -> R.string.ar_event_details_join_event_restriction_overlapping_event.getStringOrEmpty()
            else -> ""
        }
    }

    /**
     * Resolves a resource id through the context, always passing one format argument, so every
     * restriction text here is read the same way.
     */
    private fun Int.getStringOrEmpty() = context.getString(this, "")

    /**
     * Turns a raw level key from the restrictions into a restriction message built from
     * messageRes.
     */
    private fun String?.getBadgeMessage(messageRes: Int): String {
        if (this == null) {
            return R.string.ar_event_details_join_event_restriction_badge_not_reached_fallback.getStringOrEmpty()
        }
        // Maps known level keys to ARBadges, and any unrecognized key becomes UNKNOWN.
        val badge = when (this) {
            "starter" -> ARBadges.BADGES_STARTER
            "crew_runner" -> ARBadges.ROLE_CREW_RUNNER
            "bronze" -> ARBadges.BADGES_BRONZE
            "member" -> ARBadges.ROLE_MEMBER
            "silver" -> ARBadges.BADGES_SILVER
            "gold" -> ARBadges.BADGES_GOLD
            "coach" -> ARBadges.ROLE_COACH
            "captain" -> ARBadges.ROLE_CAPTAIN
            "adidas_runner" -> ARBadges.BADGES_ADIDAS_RUNNER
            else -> ARBadges.UNKNOWN
        }
        // Only five badges put a name into the message, and starter is shown as the no-badges
        // text. Role levels such as coach or captain, and UNKNOWN, insert an empty name. For
        // example, "silver" inserts the silver badge name while "coach" inserts nothing.
        return context.getString(messageRes, when (badge) {
            ARBadges.BADGES_STARTER -> context.getString(R.string.ar_profile_no_badges)
            ARBadges.BADGES_ADIDAS_RUNNER -> context.getString(R.string.ar_profile_badge_name_ar)
            ARBadges.BADGES_BRONZE -> context.getString(R.string.ar_profile_badge_name_bronze)
            ARBadges.BADGES_SILVER -> context.getString(R.string.ar_profile_badge_name_silver)
            ARBadges.BADGES_GOLD -> context.getString(R.string.ar_profile_badge_name_gold)
            else -> ""
        })
    }
}

package com.dradatro.android.adidascommunity.util

import android.content.Context
import com.dradatro.android.events.domain.entities.groups.EventGroup
import com.dradatro.android.tracking.CommonTracker
import com.dradatro.android.tracking.TrackingProvider

class AdidasRunnersTracker(context: Context) {

    /**
     * Holds the application context rather than the one passed in, so a kept tracker does not keep
     * an Activity alive.
     */
    internal val context = context.applicationContext
    internal val commonTracker: CommonTracker = TrackingProvider.getInstance().commonTracker

    /**
     * A null eventId is sent as a null map value, not dropped.
     */
    fun trackJoin(eventId: String?) {
        commonTracker.trackInteractionEvent(
                context,
                "click.join_event",
                "dradatro.group",
                mapOf(
                        "ui_event_id" to eventId,
                        "ui_source" to "event_details"
                )
        )
        // Join is reported twice: once as an interaction event with the event id and once as a
        // plain event without it.
        commonTracker.trackEvent (
                "adidas Runners Events",
                "join event"
        )
    }

    fun trackJoinNotPossible(rejectionReason: EventGroup.Restriction, trigger: String?, eventId: String?) {
        commonTracker.trackInteractionEvent(
                context,
                "click.join_event_not_possible",
                "dradatro.group",
                mapOf(
                        "ui_event_id" to eventId,
                        "ui_rejection_reason" to when (rejectionReason) {
                            // The when has no else, so adding a Restriction value breaks the build
                            // until it is mapped here.
                            EventGroup.Restriction.IN_PAST -> "event_in_past"
                            EventGroup.Restriction.TOO_HIGH_LEVEL -> "level_too_high"
                            EventGroup.Restriction.TOO_LOW_LEVEL -> "level_too_low"
                            EventGroup.Restriction.PARTICIPANT_LIMIT_REACHED -> "participants_limit_reached"
                            EventGroup.Restriction.GENDER -> "gender_restriction"
                            EventGroup.Restriction.SCHEDULING_CONFLICT -> "overlapping_events"
                            EventGroup.Restriction.NON_GROUP_MEMBER -> "non_group_member"
                            EventGroup.Restriction.NOT_ALLOWED_BY_AGE -> "age_restriction"
                            // These restrictions have no label of their own and are sent as an
                            // empty reason rather than left out.
                            EventGroup.Restriction.NOT_JOIN,
                            EventGroup.Restriction.NOT_UNDER_AGE_LEGAL_GUARDIAN,
                            EventGroup.Restriction.NOT_UNDER_AGE,
                            EventGroup.Restriction.NOT_ALLOWED_BY_REGION -> ""
                        },
                        "ui_trigger" to trigger,
                        "ui_source" to "event_details"
                )
        )
    }

    /**
     * Leaving sends only the interaction event, unlike join and check-in.
     */
    fun trackLeave(eventId: String?) {
        commonTracker.trackInteractionEvent(
                context,
                "click.leave_event",
                "dradatro.group",
                mapOf(
                        "ui_event_id" to eventId,
                        "ui_source" to "event_details"
                )
        )
    }

    fun trackCheckIn(eventId: String?) {
        commonTracker.trackInteractionEvent(
                context,
                "click.check_in_event",
                "dradatro.group",
                mapOf(
                        "ui_event_id" to eventId,
                        "ui_source" to "event_details"
                )
        )

        // Uses the same category as join, labelled as a manual check-in.
        commonTracker.trackEvent (
                "adidas Runners Events",
                "check-in manually"
        )
    }
}

/*
 * Reports a user's actions on an event. Each public method sends one interaction event through
 * CommonTracker, with the event id and the source "event_details" in its map. trackJoin and
 * trackCheckIn also send a second event that has only a category and an action. The context and
 * the tracker are both fixed when the object is built, and the tracker comes from
 * TrackingProvider.getInstance(). The methods keep no state between calls and need no order.
 */
package com.dradatro.android.adidascommunity.util

import android.content.Context
import com.dradatro.android.events.domain.entities.groups.EventGroup
import com.dradatro.android.tracking.CommonTracker
import com.dradatro.android.tracking.TrackingProvider

class AdidasRunnersTracker(context: Context) {

    /**
     * Keeps the application context rather than the caller's, so a short-lived context such as an
     * Activity is not held.
     */
    internal val context = context.applicationContext
    internal val commonTracker: CommonTracker = TrackingProvider.getInstance().commonTracker

    fun trackJoin(eventId: String?) {
        // eventId may be null, and it is then put into the map as a null value.
        commonTracker.trackInteractionEvent(
                context,
                "click.join_event",
                "dradatro.group",
                mapOf(
                        "ui_event_id" to eventId,
                        "ui_source" to "event_details"
                )
        )
        // This category/action event carries no event id, so it cannot be tied to a single event.
        commonTracker.trackEvent (
                "adidas Runners Events",
                "join event"
        )
    }

    /**
     * trigger may be null. rejectionReason is turned into a fixed label before it is sent.
     */
    fun trackJoinNotPossible(rejectionReason: EventGroup.Restriction, trigger: String?, eventId: String?) {
        commonTracker.trackInteractionEvent(
                context,
                "click.join_event_not_possible",
                "dradatro.group",
                mapOf(
                        "ui_event_id" to eventId,
                        "ui_rejection_reason" to when (rejectionReason) {
                            // The when is used as a value, so it must cover every Restriction; a
                            // new constant will not compile until it is mapped here.
                            EventGroup.Restriction.JOIN_TIME_OVER -> "event_in_past"
                            EventGroup.Restriction.MAX_LEVEL_EXCEEDED -> "level_too_high"
                            EventGroup.Restriction.MIN_LEVEL_NOT_REACHED -> "level_too_low"
                            EventGroup.Restriction.MAX_MEMBERS_COUNT_REACHED -> "participants_limit_reached"
                            EventGroup.Restriction.WRONG_GENDER -> "gender_restriction"
                            EventGroup.Restriction.OVERLAPPING_EVENT -> "overlapping_events"
                            EventGroup.Restriction.GROUP_MEMBERSHIP_MISSING -> "non_group_member"
                            EventGroup.Restriction.INVALID_AGE -> "age_restriction"
                            // These four restrictions have no label and send an empty string; for
                            // example, INVALID_REGION gives ui_rejection_reason = "".
                            EventGroup.Restriction.LEAVE_TIME_OVER,
                            EventGroup.Restriction.EVENT_ALREADY_LINKED_TO_SAMPLE,
                            EventGroup.Restriction.INVALID_REGION,
                            EventGroup.Restriction.UNSUPPORTED_RESTRICTION -> ""
                        },
                        "ui_trigger" to trigger,
                        "ui_source" to "event_details"
                )
        )
    }

    /**
     * Leaving sends only the interaction event, with no category/action event.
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

    /**
     * Follows the same two-event pattern as trackJoin, with its own event name and the action
     * "check-in manually".
     */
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

        commonTracker.trackEvent (
                "adidas Runners Events",
                "check-in manually"
        )
    }

    /**
     * Where the add-to-calendar action was started; sent as the trigger.
     */
    enum class AddToCalendarEventAction(val trigger: String) {
        /**
         * This is the only constant, so ui_trigger is now always "overflow_menu".
         */
        CLICK_ON_OVERFLOW_MENU("overflow_menu")
    }

    /**
     * The trigger comes from the enum and is never null, unlike the trigger in
     * trackJoinNotPossible.
     */
    fun trackAddToCalendarEvent(action: AddToCalendarEventAction, eventId: String?) {
        commonTracker.trackInteractionEvent(
                context,
                "click.add_to_calendar",
                "dradatro.group",
                mapOf(
                        "ui_event_id" to eventId,
                        "ui_trigger" to action.trigger,
                        "ui_source" to "event_details"
                )
        )
    }
}

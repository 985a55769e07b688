/*
 * Sends notification-inbox interaction events through CommonTracker. Each event is tagged with a
 * UI type derived from a Warning and a fixed ui_source of "inbox". The event category is the
 * configured prefix joined to "notification_inbox".
 */
package com.dradatro.android.notificationinbox.util;

import android.content.Context;

import com.dradatro.android.notificationsettings.warnings.entities.Warning;
import com.dradatro.android.tracking.CommonTracker;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class InboxTracker {
    public final Context context;
    public final CommonTracker tracker;
    public final String eventPrefix;

    public InboxTracker(Context context, CommonTracker tracker, String eventPrefix) {
        this.context = context;
        this.tracker = tracker;
        this.eventPrefix = eventPrefix;
    }

    public final String withPrefix(String name) {
        // Joins with a dot; for example, prefix "app" and name "notification_inbox" give
        // "app.notification_inbox".
        return this.eventPrefix + '.' + name;
    }

    public final String toUiType(Warning warning) {
        // Switches on the enum ordinal, so reordering Warning constants changes the mapping.
        // Ordinals 3 and 4 both give "push", ordinal 6 gives an empty type, and any larger ordinal
        // throws NoWhenBranchMatchedException.
        switch (warning.ordinal()) {
            case 0:
                return "email_missing";
            case 1:
                return "email_not_valid";
            case 2:
                return "email_not_confirmed";
            case 3:
            case 4:
                return "push";
            case 5:
                return "marketing_consent";
            case 6:
                return "";
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public final void trackInboxInteraction(Context context, Warning warning, String interactionName) {
        // Uses the context argument rather than the stored field.
        this.tracker.trackAdjustUsageInteractionEvent(context, interactionName, withPrefix("notification_inbox"), MapsKt.mapOf(new Pair("ui_type", toUiType(warning)), new Pair("ui_source", "inbox")));
    }
}

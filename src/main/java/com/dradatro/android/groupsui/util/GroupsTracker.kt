/*
 * Sends analytics events for the groups screens through a CommonTracker. Some are plain events
 * under a category picked by group kind. Others are interaction events with a fixed action and
 * target, plus a map of extra ui fields.
 */
package com.dradatro.android.groupsui.util

import android.content.Context
import com.dradatro.android.tracking.CommonTracker
import com.dradatro.android.tracking.TrackingProvider

class GroupsTracker(
    context: Context,
    val commonTracker: CommonTracker
) {

    /**
     * Secondary constructor for callers without their own tracker; it takes the shared tracker
     * from TrackingProvider's singleton.
     */
    constructor(context: Context) : this(context, TrackingProvider.getInstance().commonTracker)

    /**
     * Only the application context is kept, because the constructor's context parameter is not a
     * property, so a passed Activity is not held.
     */
    val applicationContext: Context = context.applicationContext

    fun trackGroupAction(action: String?, isAdidasRunnersGroup: Boolean) {
        // Picks the event category: true gives "adidas Runners Groups" and false gives "Groups".
        val context = if (isAdidasRunnersGroup) "adidas Runners Groups" else "Groups"
        commonTracker.trackEvent(context, action)
    }

    fun trackShare(trigger: String?) {
        val extraInfo = mapOf("ui_trigger" to trigger)
        commonTracker.trackInteractionEvent(applicationContext, "click.share", "social_share", extraInfo)
    }

    fun trackFullMemberListClick() {
        val extraInfo = mapOf("ui_source" to "groups")
        commonTracker.trackInteractionEvent(applicationContext, "click.full_member_list", "dradatro.group", extraInfo)
    }

    fun trackGroupLinkClick(hasBeenConfirmed: Boolean) {
        // The boolean is sent as text, so the map holds "true" or "false".
        val extraInfo =
            mapOf("ui_source" to "groups", "ui_has_confirmed" to "$hasBeenConfirmed")
        commonTracker.trackInteractionEvent(applicationContext, "click.group_link", "dradatro.group", extraInfo)
    }

    fun trackInviteResponse(trigger: String?, source: String?, groupGuid: String) {
        // Null trigger or source values stay in the map as null entries rather than being dropped.
        val extraInfo = mapOf("ui_trigger" to trigger, "ui_source" to source, "ui_group_id" to groupGuid)
        commonTracker.trackInteractionEvent(applicationContext, "click.invite_response", "dradatro.group", extraInfo)
    }

    fun trackJoin(trigger: String?, source: String?, groupGuid: String) {
        val extraInfo = mapOf("ui_trigger" to trigger, "ui_source" to source, "ui_group_id" to groupGuid)
        commonTracker.trackInteractionEvent(applicationContext, "click.join", "dradatro.group", extraInfo)
    }
}

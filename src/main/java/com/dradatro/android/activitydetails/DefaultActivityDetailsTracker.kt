/*
 * Sends activity-details analytics through the shared CommonTracker. Screen views go straight to
 * reportScreenView with the application context. Interactions go through trackEvent, which chooses
 * between the variant with parameters and the plain variant, always under the "activity" category.
 */
package com.dradatro.android.activitydetails

import android.content.Context
import com.dradatro.android.activitydetails.core.ActivityDetailsTracker
import com.dradatro.android.activitydetails.core.ActivityDetailsTracker.ActivityOwner
import com.dradatro.android.tracking.CommonTracker
import com.dradatro.android.tracking.TrackingProvider

class DefaultActivityDetailsTracker(context: Context) : ActivityDetailsTracker {
    /**
     * Looked up once, when the tracker is constructed, from the TrackingProvider singleton.
     */
    internal val commonTracker: CommonTracker = TrackingProvider.getInstance().commonTracker
    /**
     * Only the application context is kept, not the context that was passed in.
     */
    internal val appContext = context.applicationContext

    override fun trackMapScreen() {
        commonTracker.reportScreenView(appContext, "activity_details_map")
    }

    override fun trackExtendClick() {
        trackEvent("click.extend_activity_details", mapOf("ui_source" to "unified_activity_details"))
    }

    override fun trackUserProfileClick() {
        trackEvent("click.activity_open_user_profile")
    }

    override fun trackActivityDetailsView(uiSource: String, owner: ActivityOwner) {

        // Because the result is assigned, the when must be exhaustive. A new ActivityOwner
        // constant therefore fails to compile until it is mapped here.
        val activityOwnerUiValue = when (owner) {
            ActivityOwner.ME -> "me"
            ActivityOwner.OTHER -> "other"
        }

        val ga = mapOf(
            "ui_source" to uiSource,
            "ui_activity_owner" to activityOwnerUiValue
        )

        trackEvent("view.activity_details", ga)
    }

    override fun trackActivityDetailsScreen() {
        commonTracker.reportScreenView(appContext, "activity_details")
    }

    /**
     * Unlike the other methods, this goes through CommonTracker.trackEvent with two plain strings
     * and no context.
     */
    fun trackUnifiedView() {
        commonTracker.trackEvent("Unified Activity Details", "view")
    }


    /**
     * A non-null map, even an empty one, is sent with parameters. A null map sends the plain
     * event. For example, trackUserProfileClick passes no map, so it reports a plain event.
     */
    fun trackEvent(name: String, ga: Map<String, String>? = null) {
        ga?.let {
            commonTracker.reportInteractionEventWithParams(appContext, name, "activity", ga)
        } ?: commonTracker.reportInteractionEvent(appContext, name, "activity")
    }
}

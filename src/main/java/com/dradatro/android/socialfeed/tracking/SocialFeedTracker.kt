/*
 * Builds analytics events for social feed interactions and hands them to the shared common tracker
 * from the tracking provider. A tracker is created with any context, and each trackInteraction
 * call sends one event built from an interaction, an element and a parameter map, with the fixed
 * string "social_feed" as the third argument.
 */
package com.dradatro.android.socialfeed.tracking

import android.content.Context
import com.dradatro.android.socialfeed.tracking.SocialFeedTrackerConstants.Element
import com.dradatro.android.socialfeed.tracking.SocialFeedTrackerConstants.Interaction
import com.dradatro.android.socialfeed.tracking.SocialFeedTrackerConstants.Parameter
import com.dradatro.android.tracking.CommonTracker
import com.dradatro.android.tracking.TrackingProvider

class SocialFeedTracker(context: Context) {
    internal val commonTracker: CommonTracker = TrackingProvider.getInstance().commonTracker
    /**
     * Only the application context is kept, so the tracker does not hold on to the shorter-lived
     * context it was created with.
     */
    internal val context = context.applicationContext

    fun trackInteraction(
        interaction: Interaction,
        element: Element,
        parameters: Map<Parameter, String>,
    ) {
        // Constant names are lowercased and joined by a dot, so names FOO and BAR give "foo.bar".
        val eventName = "${interaction.name.lowercase()}.${element.name.lowercase()}"

        // Parameter keys are lowercased as well, and the LinkedHashMap keeps the caller's entry
        // order.
        val lowerCaseParameters = LinkedHashMap<String, String>(parameters.size)
        parameters.entries.forEach { (parameter, value) -> lowerCaseParameters[parameter.name.lowercase()] = value }

        commonTracker.trackEvent(
            context,
            eventName,
            "social_feed",
            lowerCaseParameters
        )
    }
}

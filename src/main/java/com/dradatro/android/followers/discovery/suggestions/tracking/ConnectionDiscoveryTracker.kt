/*
 * Records analytics events for the followers suggestions screen by sending fixed event names and
 * attribute maps to a CommonTracker. Each method is a suspend function that switches to the
 * injected dispatcher before calling the tracker, so the call does not run on the caller's thread.
 * That dispatcher is IO unless another is passed. Both the tracker and the dispatcher are
 * constructor defaults, so tests can supply their own.
 */
package com.dradatro.android.followers.discovery.suggestions.tracking

import android.content.Context
import com.dradatro.android.tracking.CommonTracker
import com.dradatro.android.tracking.TrackingProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ConnectionDiscoveryTracker(
    context: Context,
    val tracker: CommonTracker = TrackingProvider.getInstance().commonTracker,
    val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    /**
     * Stores the application context rather than the one passed in, so an Activity given to the
     * constructor is not kept by this object.
     */
    val appContext = context.applicationContext

    suspend fun trackConnectionDiscoveryFeature() {
        withContext(dispatcher) {
            tracker.trackFeatureInteractionEvent("Followers", "view connection discovery")
        }
    }

    suspend fun trackDismissSuggestion(source: String, userGuid: String, suggestionSources: List<String>) {
        withContext(dispatcher) {
            // The sources are sent as a single bracketed, comma-separated string
            tracker.trackAdjustUsageInteractionEvent(appContext, "click.suggestions_dismiss", "followers",
                mapOf(
                    "ui_source" to source,
                    "ui_user_GUID" to userGuid,
                    "suggestion_source" to suggestionSources.joinToString(prefix = "[", postfix = "]"))
            )
        }
    }

    suspend fun trackFacebookConnected(source: String) {
        withContext(dispatcher) {
            // The connection type is always facebook here; only the source varies between calls.
            tracker.trackAdjustUsageInteractionEvent(appContext, "click.suggestions_connect", "followers",
                mapOf("ui_source" to source, "ui_connection_type" to "facebook"))
        }
    }

    suspend fun trackViewConnectionDiscovery(source: String) {
        withContext(dispatcher) {
            tracker.trackAdjustUsageInteractionEvent(appContext, "view.connection_discovery", "followers", Collections.singletonMap("ui_source", source))
        }
    }
}

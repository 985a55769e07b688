/*
 * Records analytics for the followers connection-discovery screen through the shared
 * CommonTracker, and each method first switches to the IO dispatcher. Most methods send a usage
 * interaction under the "followers" category with a ui_source parameter. Dismissing a suggestion
 * also sends a Firebase event, and the initial scroll sends only a Firebase event. Every method
 * suspends, so callers must run them inside a coroutine.
 */
package com.dradatro.android.followers.discovery.tracking

import android.content.Context
import android.os.Bundle
import com.dradatro.android.tracking.CommonTracker
import com.dradatro.android.tracking.TrackingProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ConnectionDiscoveryTracker(context: Context) {

    private val commonTracker: CommonTracker = TrackingProvider.getInstance().commonTracker
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
    /**
     * The application context is kept instead of the given one, so the tracker does not hold on to
     * a shorter-lived context such as an Activity.
     */
    private val context = context.applicationContext

    /**
     * A feature interaction with no context or parameters, unlike the usage events below.
     */
    suspend fun trackConnectionDiscoveryFeature() = withContext(dispatcher) {
        commonTracker.trackFeatureInteraction("Followers", "view connection discovery")
    }

    suspend fun trackViewConnectionDiscovery(source: String) = withContext(dispatcher) {
        commonTracker.trackUsageInteractionWithParams(context, "view.connection_discovery", "followers", mapOf(
            "ui_source" to source
        ))
    }

    /**
     * Shares its event name with trackFacebookConnected; only ui_connection_type tells the two
     * apart.
     */
    suspend fun trackContactsConnected(source: String) = withContext(dispatcher) {
        commonTracker.trackUsageInteractionWithParams(
            context,
            "click.suggestions_connect",
            "followers",
            mapOf(
                "ui_source" to source,
                "ui_connection_type" to "contact_list"
            )
        )
    }

    suspend fun trackFacebookConnected(source: String) = withContext(dispatcher) {
        commonTracker.trackUsageInteractionWithParams(
            context,
            "click.suggestions_connect",
            "followers",
            mapOf(
                "ui_source" to source,
                "ui_connection_type" to "facebook"
            )
        )
    }

    /**
     * Sends two events. The usage event is tagged with uiSource and the user GUID, and the
     * Firebase event is tagged with source, so the two may report different sources.
     */
    suspend fun trackDismissSuggestion(userGuid: String, uiSource: String, source: String, sugguestionSources: List<String>) = withContext(dispatcher) {
        commonTracker.trackUsageInteractionWithParams(
            context,
            "click.suggestions_dismiss",
            "followers",
            mapOf(
                "ui_source" to uiSource,
                "ui_user_GUID" to userGuid,
                "suggestion_source" to sugguestionSources.joinToString(prefix = "[", postfix = "]")
            )
        )

        commonTracker.trackFirebaseEvent(
            Bundle().apply {
                putString("ui_source", source)
                // For example, listOf("contacts", "facebook") gives "[contacts, facebook]", and an
                // empty list gives "[]".
                putString(
                    "ui_suggestion_source",
                    if (sugguestionSources.isEmpty())
                        "[]"
                    else
                        sugguestionSources.joinToString(prefix = "[", postfix = "]")
                )
            },
            "click_dismiss"
        )
    }

    /**
     * Sent only to Firebase, with no matching usage interaction.
     */
    suspend fun trackInitialScrollSuggestions(source: String) = withContext(dispatcher) {
        commonTracker.trackFirebaseEvent(
            Bundle().apply {
                putString("ui_source", source)
            },
            "scroll_suggestions"
        )
    }
}

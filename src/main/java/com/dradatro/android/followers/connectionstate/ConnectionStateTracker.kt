/*
 * Sends follower-related analytics through the shared CommonTracker. Each user action (block,
 * follow, remove, unblock, unfollow, follow response) becomes a named usage interaction in the
 * "followers" category, with a map of ui_* parameters. Follow clicks can also be sent as a
 * Firebase event built from a Bundle. The class holds only the application context and one tracker
 * instance, so its methods are independent and can be called in any order.
 */
package com.dradatro.android.followers.connectionstate

import android.content.Context
import android.os.Bundle
import com.dradatro.android.tracking.CommonTracker
import com.dradatro.android.tracking.TrackingProvider

open class ConnectionStateTracker(context: Context) {
    /**
     * Keeps the application context rather than the one passed in, so an Activity handed in is not
     * retained by this tracker.
     */
    private val context = context.applicationContext
    /**
     * Resolved once, at construction, from the TrackingProvider singleton; every method except
     * trackFollowResponse uses this instance.
     */
    private val commonTracker: CommonTracker = TrackingProvider.getInstance().commonTracker

    /**
     * A null screen name falls back to "Followers".
     */
    fun trackScreen(screenName: String?) {
        commonTracker.trackScreenView(context, screenName ?: "Followers")
    }

    fun trackBlock(uiSource: String, otherUserGuid: String) {
        commonTracker.trackUsageInteractionWithParams(
            context,
            "click.block",
            "followers",
            mapOf(
                "ui_source" to uiSource,
                "ui_user_blocked_id" to otherUserGuid
            )
        )
    }

    fun trackFollow(
        uiSource: String,
        otherUserGuid: String,
        ownerUserGuidOfViewedConnections: String,
        isPublic: Boolean,
        isExistingConnection: Boolean,
        suggestionReasons: List<String>
    ) {
        // Booleans are sent as strings. Suggestion reasons become one bracketed string, so ["a",
        // "b"] gives "[a, b]", and an empty list gives an empty string.
        commonTracker.trackUsageInteractionWithParams(
            context,
            "click.follow",
            "followers",
            mapOf(
                "ui_source" to uiSource,
                "ui_user_receiver_id" to otherUserGuid,
                "ui_user_profile_connections_id" to ownerUserGuidOfViewedConnections,
                "ui_social_profile_privacy" to if (isPublic) "public" else "private",
                "ui_existing_social_connection" to isExistingConnection.toString(),
                "ui_suggestion_source" to
                        if (suggestionReasons.isEmpty()) ""
                        else suggestionReasons.joinToString(
                            prefix = "[",
                            postfix = "]"
                        )
            )
        )
    }

    fun trackRemove(uiSource: String, otherUserGuid: String) {
        commonTracker.trackUsageInteractionWithParams(
            context,
            "click.remove",
            "followers",
            mapOf(
                "ui_source" to uiSource,
                "ui_user_removed_id" to otherUserGuid
            )
        )
    }

    fun trackUnblock(uiSource: String, otherUserGuid: String) {
        commonTracker.trackUsageInteractionWithParams(
            context,
            "click.unblock",
            "followers",
            mapOf(
                "ui_source" to uiSource,
                "ui_user_unblocked_id" to otherUserGuid
            )
        )
    }

    fun trackUnfollow(uiSource: String, otherUserGuid: String) {
        commonTracker.trackUsageInteractionWithParams(
            context,
            "click.unfollow",
            "followers",
            mapOf(
                "ui_source" to uiSource,
                "ui_user_unfollowed_id" to otherUserGuid
            )
        )
    }

    /**
     * The map is cast to Map<String, String> to fit the tracker's parameter type, which the
     * suppression allows even though each argument may be null.
     */
    @Suppress("UNCHECKED_CAST")
    fun trackFollowResponse(
        trigger: String?,
        source: String?,
        senderId: String?,
        profileConnectionsId: String?
    ) {
        val tracker = TrackingProvider.getInstance().commonTracker
        tracker.trackUsageInteractionWithParams(
            context,
            "click.follow_response",
            "followers",
            mapOf(
                "ui_trigger" to trigger,
                "ui_source" to source,
                "ui_user_sender_id" to senderId,
                "ui_user_profile_connections_id" to profileConnectionsId
            ) as Map<String, String>
        )
    }

    fun trackFollowFirebase(
        uiSourceFirebase: String,
        suggestionReasons: List<String>,
        isInstant: Boolean
    ) {
        val eventName =
            if (isInstant) "click_follow_instant" else "click_follow"
        // Unlike trackFollow, an empty suggestion list is sent as "[]" here, so the two paths
        // format non-empty lists the same way but differ when the list is empty.
        val firebaseTrackingData = Bundle().apply {
            putString("ui_source", uiSourceFirebase)
            putString(
                "ui_suggestion_source",
                if (suggestionReasons.isEmpty()) "[]"
                else suggestionReasons.joinToString(
                    prefix = "[",
                    postfix = "]"
                )
            )
        }
        commonTracker.trackFirebaseEvent(
            firebaseTrackingData,
            eventName
        )
    }
}

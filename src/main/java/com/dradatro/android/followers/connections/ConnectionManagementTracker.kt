/*
 * Sends a "view.connections" event in the "followers" category with the UI source and connection
 * list. The viewed profile's guid is added only when it differs from the current user's guid in
 * the followers config.
 */
package com.dradatro.android.followers.connections

import android.content.Context
import com.dradatro.android.followers.config.FollowersConfigHelper
import com.dradatro.android.tracking.TrackingProvider

class ConnectionManagementTracker(
    context: Context,
    private val profileGuid: String
) {
    private val commonTracker = TrackingProvider.getInstance().commonTracker
    private val ownUserGuid = FollowersConfigHelper.getConfig(context).currentUserGuid
    /**
     * The application context is kept instead of the passed one, so this tracker holds no
     * reference to the caller's context.
     */
    private val applicationContext = context.applicationContext

    fun trackConnectionsView(uiSource: String, uiConnectionList: String) {
        val eventData = mutableMapOf(
            "ui_source" to uiSource,
            "ui_connection_list" to uiConnectionList
        )
        // Only tracked when viewing someone else's connections
        if (profileGuid != ownUserGuid) {
            eventData["ui_user_profile_connections_id"] = profileGuid
        }
        commonTracker.trackEvent(
            applicationContext,
            "view.connections",
            "followers",
            eventData
        )
    }
}

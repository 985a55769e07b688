/*
 * Gives other code one entry point to the followers feature. Two methods start the discovery and
 * connection-management screens by putting string-keyed extras into an Intent. The others wrap
 * follow-request and followers-count use cases: followRequestCountFlow maps the observed count
 * into FollowRequestCount values. Refresh, logout clearing and the seen-in-preview report each
 * launch on a new Default-dispatcher scope, so callers return before that work finishes.
 */
package com.dradatro.android.followers

import android.content.Context
import android.content.Intent
import com.dradatro.android.followers.connections.view.ConnectionManagementActivity
import com.dradatro.android.followers.connectionscount.usecases.ClearStoredFollowersCountUseCase
import com.dradatro.android.followers.data.ConnectionManagementTab
import com.dradatro.android.followers.data.FollowRequestCount
import com.dradatro.android.followers.discovery.view.ConnectionDiscoveryActivity
import com.dradatro.android.followers.requestcount.FollowRequestsSeenLocation
import com.dradatro.android.followers.requestcount.usecases.ClearStoredFollowRequestCountUseCase
import com.dradatro.android.followers.requestcount.usecases.ObserveFollowRequestCountUseCase
import com.dradatro.android.followers.requestcount.usecases.RefreshFollowRequestCountUseCase
import com.dradatro.android.followers.requestcount.usecases.ReportFollowRequestsSeenInProfilePreviewUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

object RtFollowers {
    fun openConnectionDiscovery(context: Context, uiSource: String) {
        val intentToOpen = Intent(context, ConnectionDiscoveryActivity::class.java)
        // Extras are keyed by plain strings, so the opened screen finds them only under these
        // exact keys.
        intentToOpen.putExtra("uiSource", uiSource)
        context.startActivity(intentToOpen)
    }

    fun openConnectionManagement(
        context: Context,
        source: String,
        userGuid: String,
        userName: String,
        selectedTab: ConnectionManagementTab
    ) {
        val intentToOpen = Intent(context, ConnectionManagementActivity::class.java)
        intentToOpen.putExtra("ui_source_key", source)
        intentToOpen.putExtra("user_guid_key", userGuid)
        intentToOpen.putExtra("user_name", userName)
        // selectedTab goes through one of Intent's typed putExtra overloads, so it must be read
        // back as that same type.
        intentToOpen.putExtra("selected_tab", selectedTab)
        context.startActivity(intentToOpen)
    }

    /**
     * @return a Flow containing the current follow request count.
     */
    suspend fun followRequestCountFlow(): Flow<FollowRequestCount> =
        ObserveFollowRequestCountUseCase(
            listOf(
                FollowRequestsSeenLocation.PROFILE_PREVIEW,
                FollowRequestsSeenLocation.CONNECTION_MANAGEMENT
            )
        ).invoke().map {
            // The count covers requests seen in both the profile preview and connection
            // management; each emitted value is converted with toInt.
            FollowRequestCount(it.toInt())
        }

    /**
     * Refresh the current [FollowRequestCount].
     */
    fun refreshFollowRequestCount() {
        // A fresh scope is created on each call and never cancelled, so the caller gets neither
        // the result nor any error.
        CoroutineScope(Dispatchers.Default).launch {
            RefreshFollowRequestCountUseCase().refresh()
        }
    }

    /**
     * Clear the stored [FollowRequestCount] and the stored followers count when
     * the user is logged out.
     */
    fun onUserLoggedOut() {
        CoroutineScope(Dispatchers.Default).launch {
            // Both clears run one after the other in a single coroutine, so the followers count is
            // cleared only after this call returns.
            ClearStoredFollowRequestCountUseCase().clear()
            ClearStoredFollowersCountUseCase().clearStoredCount()
        }
    }

    fun onFollowerRequestCountSeenInProfilePreview() {
        CoroutineScope(Dispatchers.Default).launch {
            ReportFollowRequestsSeenInProfilePreviewUseCase().report()
        }
    }
}

/*
 * Navigation events that open connection management on a chosen tab. One is for the user's own
 * connections, and the other carries another user's GUID.
 */
package com.dradatro.android.followers.connectionprofile.viewmodel

import com.dradatro.android.followers.data.ConnectionManagementTab

sealed class ActionUiEvent {
    data class OpenConnectionManagement(
        val source: String,
        val userName: String,
        val selectedTab: ConnectionManagementTab
    ) : ActionUiEvent()

    data class OpenConnectionManagementOtherUser(
        val otherUserGuid: String,
        val source: String,
        val userName: String,
        val selectedTab: ConnectionManagementTab
    ) : ActionUiEvent()
}
